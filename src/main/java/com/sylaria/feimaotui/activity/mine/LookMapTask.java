/*
 * Inherits LocateTask's run unchanged and only adds a constructor.
 */
package com.sylaria.feimaotui.activity.mine;

/**
 * "查看地图"按钮：和 LocateTask 一样。
 */
class LookMapTask extends LocateTask {

    LookMapTask(ReleaseTaskDetailHistory activity) {
        super(activity);
    }
}
