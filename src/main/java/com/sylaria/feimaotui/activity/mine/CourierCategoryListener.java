/*
 * Fills one of four form fields from a list-dialog choice. The category string given at
 * construction picks the field: company, education, occupation, or traffic as the fallback. The
 * clicked index picks a fixed label. Choosing an occupation also sets whether the company row can
 * be used. Every handled index closes activity.dialog, not the dialog passed in.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * Listens for selection of occupation/company/traffic/education category.
 */
class CourierCategoryListener implements DialogInterface.OnClickListener {

    /**
     * Compared against literal strings; in cases 0 to 3 any value other than company, education or
     * occupation is treated as traffic.
     */
    private final String category;
    final ApplyCourierA activity;

    CourierCategoryListener(ApplyCourierA activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Labels are chosen by position, so each dialog's item order must match these cases. An
        // index above 9 matches no case, and the dialog is left open.
        switch (which) {
            case 0:
                if ("company".equals(category)) {
                    activity.tv_company.setText("顺丰快递");
                } else if ("education".equals(category)) {
                    activity.tv_education.setText("初中");
                } else if ("occupation".equals(category)) {
                    activity.tv_occupation.setText("职业快递员");
                    activity.ll_company.setEnabled(true);
                    activity.tv_company.setHint("请选择所属公司");
                } else {
                    activity.tv_traffic.setText("自行车");
                }
                activity.dialog.dismiss();
                break;
            case 1:
                if ("company".equals(category)) {
                    activity.tv_company.setText("圆通快递");
                } else if ("education".equals(category)) {
                    activity.tv_education.setText("高中/中专技校");
                } else if ("occupation".equals(category)) {
                    // The second occupation disables the company row, clears any chosen company
                    // and sets a hint that none is needed. This reverses what case 0 does.
                    activity.tv_occupation.setText("自由接单人");
                    activity.ll_company.setEnabled(false);
                    activity.tv_company.setText("");
                    activity.tv_company.setHint("自由接单人无需选择！");
                } else {
                    activity.tv_traffic.setText("电瓶车");
                }
                activity.dialog.dismiss();
                break;
            // From here on there is no occupation branch. Any category other than company or
            // education, occupation included, sets the traffic text.
            case 2:
                if ("company".equals(category)) {
                    activity.tv_company.setText("中通快递");
                } else if ("education".equals(category)) {
                    activity.tv_education.setText("大专");
                } else {
                    activity.tv_traffic.setText("魔托车");
                }
                activity.dialog.dismiss();
                break;
            case 3:
                if ("company".equals(category)) {
                    activity.tv_company.setText("百世汇通");
                } else if ("education".equals(category)) {
                    activity.tv_education.setText("本科及以上");
                } else {
                    activity.tv_traffic.setText("驾车");
                }
                activity.dialog.dismiss();
                break;
            // From index 4 the traffic branch requires the exact string traffic. Education has no
            // labels here and an unknown category changes nothing, but the dialog is still closed.
            case 4:
                if ("company".equals(category)) {
                    activity.tv_company.setText("韵达快递");
                }
                if ("traffic".equals(category)) {
                    activity.tv_traffic.setText("地铁");
                }
                activity.dialog.dismiss();
                break;
            case 5:
                if ("company".equals(category)) {
                    activity.tv_company.setText("宅急送");
                }
                if ("traffic".equals(category)) {
                    activity.tv_traffic.setText("公交");
                }
                activity.dialog.dismiss();
                break;
            case 6:
                if ("company".equals(category)) {
                    activity.tv_company.setText("天天快递");
                }
                if ("traffic".equals(category)) {
                    activity.tv_traffic.setText("步行");
                }
                activity.dialog.dismiss();
                break;
            // Indices 7 to 9 only have labels for the company list.
            case 7:
                if ("company".equals(category)) {
                    activity.tv_company.setText("邮政EMS");
                }
                activity.dialog.dismiss();
                break;
            case 8:
                if ("company".equals(category)) {
                    activity.tv_company.setText("全峰快递");
                }
                activity.dialog.dismiss();
                break;
            case 9:
                if ("company".equals(category)) {
                    activity.tv_company.setText("国通快递");
                }
                activity.dialog.dismiss();
                break;

        }
    }
}
