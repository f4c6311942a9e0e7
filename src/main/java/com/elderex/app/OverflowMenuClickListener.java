/*
 * Click listener for MainActivity. Kind 0 builds and shows a popup menu anchored on the overflow
 * button, and any other kind shows the navigation page.
 */
package com.elderex.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

public final class OverflowMenuClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public OverflowMenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                ImageButton imageButton = mainActivity.overflowBtn;
                // This throws when overflowBtn is not yet initialized, because the popup needs it
                // as its anchor.
                if (imageButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overflowBtn");
                    throw null;
                }
                // A new popup is built on each click, so its items and listener are rebuilt every
                // time.
                PopupMenu popupMenu = new PopupMenu(mainActivity, imageButton);
                // The items get ids 1 to 6 in the order they are added, and those ids are what
                // MenuItem.getItemId returns to the click listener.
                popupMenu.getMenu().add(0, 1, 0, "粘贴导入").setIcon(android.R.drawable.ic_menu_edit);
                popupMenu.getMenu().add(0, 2, 0, "文件导入").setIcon(android.R.drawable.ic_menu_gallery);
                popupMenu.getMenu().add(0, 3, 0, "WebDAV 导出").setIcon(android.R.drawable.ic_menu_save);
                popupMenu.getMenu().add(0, 4, 0, "WebDAV 导入").setIcon(android.R.drawable.ic_menu_rotate);
                popupMenu.getMenu().add(0, 5, 0, "WebDAV 配置").setIcon(android.R.drawable.ic_menu_manage);
                popupMenu.getMenu().add(0, 6, 0, "清空所有").setIcon(android.R.drawable.ic_menu_delete);
                // One MenuClickListener bound to the activity handles all six items.
                popupMenu.setOnMenuItemClickListener(new MenuClickListener(mainActivity));
                popupMenu.show();
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                mainActivity.showNavPage();
                break;
            }
        }
    }
}
