/*
 * Wraps a final reference to one MineChongZhiA activity and does nothing else.
 */
package com.sylaria.feimaotui.activity.mine;

final class ChongZhiActivityRef {
    final MineChongZhiA activity;
    ChongZhiActivityRef(MineChongZhiA a) { this.activity = a; }
}
