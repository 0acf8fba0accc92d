/*
 * Follows the avatar on the personal-center tab into ImagePreviewActivity and saves the shown
 * image. Without storage, tapping save requests the permission. A denial toasts the stock tip. A
 * grant delivered through onRequestPermissionsResult writes the file and toasts its path, which
 * the test then opens to check that it is non-empty.
 */
package com.valnofen.wodegame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.main.MainTabPersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class ImagePreviewActivityTest extends AppTestBase {

    @Test
    public void avatarOpensThePreviewWhichSavesTheImageOnceStorageIsGranted() {
        login("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_personal_center).performClick();
        // The profile of user 3 has loaded once "支持 3" shows, so the avatar click has a user to
        // preview.
        waitFor(() -> texts(main.findViewById(R.id.fragment_layout), R.id.tv_support).contains("支持 3"));
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainTabPersonalCenterFragment)
                .findFirst().get().getView().findViewById(R.id.iv_avatar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().visible().get();
        // A single image gives the indicator "1/1".
        assertEquals("1/1", ((android.widget.TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
        ImageView photo = preview.findViewById(R.id.pv);
        // The bitmap must have loaded before saving, since the save works from what the view
        // shows.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);

        // without the storage permission the save asks for it; a denial only tells so
        preview.findViewById(R.id.tv_save).performClick();
        String[] asked = shadowOf(preview).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(preview).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        preview.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(preview.getString(R.string.permission_denied_tips), latestToast());

        shadowOf(preview).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered with the same request code as the denial, so the same pending
        // save goes ahead.
        preview.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        String toast = latestToast();
        assertTrue(toast, toast.startsWith("图片已保存到"));
        // The toast ends with the saved path, which is taken from it here by stripping the fixed
        // prefix.
        assertTrue(new File(toast.substring("图片已保存到".length())).length() > 0);
    }
}
