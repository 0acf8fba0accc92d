/*
 * Lets the user edit their nickname, intro and avatar. initViews fills the fields from the user
 * stored in UserManager. Tapping the avatar row opens a bottom popup whose buttons run a
 * permission check, then the camera or the gallery, then a crop. onActivityResult chains these
 * steps through the file fields and previews the result. Save hands the texts and the cropped file
 * to ProfilePresenter, and onProfileSaved writes the result back, posts a UserEvent and closes the
 * screen.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.GlideApp;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.presenter.account.ProfilePresenter;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarMVPActivity;
import com.valnofen.wodegame.ui.widget.popup.CustomPopWindow;
import com.valnofen.wodegame.utils.FileUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.image.PhotoUtils;
import com.valnofen.wodegame.view.account.AccountNameView;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * EditPersonalInfoPermissions applies these
 * annotations. takePhoto and pickPhoto must be reached through its check...Permission methods, never
 * called directly.
 */
@RuntimePermissions
public class EditPersonalInfoActivity extends BaseToolbarMVPActivity implements AccountNameView,
    CustomPopWindow.ManagerPopupCallback {

  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.et_intro)
  EditText etIntro;
  @BindView(R.id.et_nickname)
  EditText etNickname;
  @BindView(R.id.btn_save)
  Button btnSave;

  /**
   * Only the most recent popup is held here, and the button handlers wired in initPopupView
   * dismiss whichever popup this points at.
   */
  private CustomPopWindow photoDialog;
  /**
   * Stays null until a crop has finished. In that case updateProfile receives null for the
   * avatar file.
   */
  private File croppedFile; // 裁剪后的图片
  /**
   * The file the crop started last writes to. It becomes croppedFile only when that crop
   * finishes, so a cancelled crop leaves the earlier one in place.
   */
  private File cropTargetFile;
  /**
   * Set in takePhoto and read when the camera result (4) arrives, where it becomes the crop's
   * source.
   */
  private File cameraFile; // 相机拍照生成的原图

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_personal_info;
  }

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  public static void start(Activity context) {
    context.startActivity(new Intent(context, EditPersonalInfoActivity.class));
  }

  @Override
  protected void initViews() {
    setLeftTitle(getResources().getString(R.string.edit_personal_info));
    UserInfoEntity info = UserManager.getInstance().getUserInfo();
    etNickname.setText(info.getNickname());
    // Puts the cursor after the last character, for example position 6 for a six-character
    // nickname.
    etNickname.setSelection(etNickname.getText().length());
    etIntro.setText(info.getShortDesc());
    GlideUtils.loadImage(this, info.getAvatar(), ivAvatar, R.drawable.ic_avatar_logout);
  }

  /**
   * Success callback for saving. The stored user gets the typed nickname and the returned value as
   * its avatar, then listeners are notified and the screen closes.
   */
  @Override
  public void onProfileSaved(String account) {
    UserInfoEntity info = UserManager.getInstance().getUserInfo();
    // The field text is stored as typed, without trimming, and the intro is not copied into the
    // stored user here.
    info.setNickname(etNickname.getText().toString());
    info.setAvatar(account);
    UserManager.getInstance().setUserInfo(info);
    // Posted before finish, so other screens can refresh from UserManager.
    EventBusHelper.post(new UserEvent(UserEvent.TYPE_MODIFY_PERSONAL_INFO));
    finish();
  }

  public ProfilePresenter newPresenter() {
    return new ProfilePresenter(this);
  }

  @OnClick({R.id.iv_left, R.id.ll_avatar, R.id.btn_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
        case R.id.iv_left:
          finish();
          break;
      case R.id.ll_avatar:
        showPhotoDialog();
        break;
      case R.id.btn_save:
        ((ProfilePresenter) presenter).updateProfile(etNickname.getText().toString(), etIntro
            .getText().toString(), croppedFile);
        break;
    }
  }

  private void showPhotoDialog() {
    // A new popup is built on each tap. callback(this) makes the popup call initPopupView to
    // wire its buttons.
    photoDialog = new CustomPopWindow
        .Builder(this)
        .layoutRes(R.layout.dialog_photo_picker)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .animationStyle(R.style.dialog_bottom_push_style)
        .alpha(0.5f)
        .callback(this)
        .focusable(true)
        .build();
    // Anchored to the content root at the bottom edge, with zero offsets.
    photoDialog.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
  }

  // 请求码：4 拍照，3 相册，2 裁剪
  @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  public void takePhoto() {
    // The file is named from the current millisecond count in the avatar cache directory; for
    // example, 1234567 gives 1234567.jpg.
    cameraFile = new File(FileUtils.getAvatarCachePath(this), System.currentTimeMillis() + ".jpg");
    PhotoUtils.takePhoto(this, 4, cameraFile);
  }

  @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  public void onCameraPermissionDenied() {
    showToast(getString(R.string.permission_denied_tips));
  }

  @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
  public void pickPhoto() {
    // Opens the picker with request code 3, and only data.getData() from its result is used.
    PhotoUtils.pickPhoto(this, 3);
  }

  @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  public void onStoragePermissionDenied() {
    showToast(getString(R.string.permission_denied_tips));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed step ends the flow here. Order: camera (4) or gallery (3), then crop
    // (2) into cropTargetFile, which then becomes croppedFile, then preview.
    if (resultCode != Activity.RESULT_OK) return;
    if (requestCode == 4) {
      cropTargetFile = new File(FileUtils.getAvatarCachePath(this), System.currentTimeMillis() + ".jpg");
      // cameraFile becomes the crop source. Each crop gets a new target name, so an earlier crop
      // file is not overwritten.
      PhotoUtils.startPhotoZoom(this, cameraFile, cropTargetFile, 2);
    } else if (requestCode == 3) {
      // A gallery result without an intent carries no image URI, so nothing is cropped.
      if (data == null) return;
      cropTargetFile = new File(FileUtils.getAvatarCachePath(this), System.currentTimeMillis() + ".jpg");
      PhotoUtils.startPhotoZoom(this, data.getData(), cropTargetFile, 2);
    } else if (requestCode == 2) {
      croppedFile = cropTargetFile;
      // The preview is loaded from the file on disk, with the common background color shown while
      // loading and on error.
      GlideApp.with(this)
          .load(croppedFile)
          .placeholder(R.color.common_bg)
          .error(R.color.common_bg)
          .into(ivAvatar);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to the permission helper, which calls takePhoto or pickPhoto when
    // granted and the matching denied method otherwise.
    EditPersonalInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @Override
  public void initPopupView(View view, int layoutResId) {
    // Each handler reads photoDialog when clicked, which is the popup just built in
    // showPhotoDialog.
    view.findViewById(R.id.tv_cancel)
        .setOnClickListener(v -> photoDialog.dismiss());
    view.findViewById(R.id.tv_camera)
        .setOnClickListener(this::onTakePhotoClicked);
    view.findViewById(R.id.tv_gallery)
        .setOnClickListener(this::onPickGalleryClicked);
  }

  private void onTakePhotoClicked(View v) {
    EditPersonalInfoPermissions.checkCameraPermission(this);
    // The popup closes right after the check starts, whatever the permission outcome.
    photoDialog.dismiss();
  }

  private void onPickGalleryClicked(View v) {
    EditPersonalInfoPermissions.checkStoragePermission(this);
    photoDialog.dismiss();
  }
}
