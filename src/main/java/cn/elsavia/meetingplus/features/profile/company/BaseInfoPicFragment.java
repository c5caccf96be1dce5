/*
 * Shows and edits one picture field of the logged-in client object, where the field is chosen at
 * run time by name. newInstance packs the login info, the field name and a title into arguments,
 * which the bundle adapter copies back into the annotated fields. onCreateView then binds the
 * views, sets the title and loads the current picture. Tapping the picture opens a single-image
 * picker; the picked image is copied, compressed and written back to the same field as a remote
 * path. Tapping delete blanks that field, and all edits change the passed client object in place.
 */
package cn.elsavia.meetingplus.features.profile.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.crm.common.utils.FileUtils;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.LoginResultInfo;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import lib.app.BaseFragment;
import lib.utils.lang.ReflectUtil;
import lib.widget.tint.TintTextView;

import me.nereo.multi_image_selector.MultiImageSelector;

import pocketknife.BindArgument;

public class BaseInfoPicFragment extends BaseFragment {
	private static final String TAG = "PersonalInfoPicFragment";

	@BindView(R.id.btn_common_title_bar_left)
	TextView btnCommonTitleBarLeft;// 左边按钮
	@BindView(R.id.tv_common_title_bar_mid)
	TextView tvCommonTitleBarMid;// 标题
	@BindView(R.id.btn_common_title_bar_right)
	TextView btnCommonTitleBarRight;// 右边按钮

	@BindView(R.id.tv_base_info_pic_label)
	TextView tvLabel;
	@BindView(R.id.tv_base_info_pic)
	TintTextView tvPic;
	@BindView(R.id.iv_base_info_pic)
	ImageView ivPic;
	@BindView(R.id.iv_base_info_pic_del)
	ImageView ivDel;

	@BindArgument
	LoginResultInfo loginResultInfo;
	@BindArgument
	String targetField;
	@BindArgument
	String targetLabel;

	/**
	 * These keys must match the ones the bundle adapter requires; all three are always put, even
	 * when null, so argument binding finds every key.
	 */
	public static BaseInfoPicFragment newInstance(
			LoginResultInfo loginResultInfo, String targetField,
			String targetLabel) {
		BaseInfoPicFragment personalMyInfoFragment = new BaseInfoPicFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ARG_LOGIN_RESULT_INFO",
				loginResultInfo);
		bundle.putSerializable("ARG_TARGET_FIELD",
				targetField);
		bundle.putSerializable("ARG_TARGET_LABEL",
				targetLabel);
		personalMyInfoFragment.setArguments(bundle);
		return personalMyInfoFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person_info_pic, null);
		// Views must be bound before initTitle and initView, because both use the bound fields.
		ButterKnife.bind(this, view);
		initTitle();
		initView();
		return view;
	}

	private void initTitle() {
		btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.mipmap.ic_common_back, 0);
		btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back simply returns to the previous fragment; edits already made to the client
				// object stay.
				getFragmentManager().popBackStack();
			}
		});
		tvCommonTitleBarMid.setText(targetLabel);
	}

	private void initView() {
		tvLabel.setVisibility(View.GONE);
		// Reads the client's property whose name is held in targetField using reflection; the cast
		// assumes that property is a String.
		String ftpPicPath = (String) ReflectUtil
				.getValueWithParent(loginResultInfo.getClient(), targetField);
		Object photoObj = PictureUtil
				.getPhotoPath(ftpPicPath, R.drawable.transparent);// 没有照片,使用透明图片
		// If loading the resolved path fails, Glide shows the error drawable instead.
		Glide.with(this).load(photoObj).error(R.drawable.ic_img_error)
				.into(ivPic);
	}

	@OnClick(R.id.iv_base_info_pic)
	public void onClickPic(View view) {
		// Request code 1001 must match the case handled in onActivityResult.
		MultiImageSelector.create(mContext).single()
				.start(this, 1001);
	}
	@OnClick(R.id.iv_base_info_pic_del)
	public void onClickDelete(View view) {
		// Blanks the field on the shared client object, so anyone holding the same object sees the
		// change.
		ReflectUtil.setValueWithParent(loginResultInfo.getClient(), targetField,"");
		ivPic.setImageBitmap(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves both the field and the preview unchanged.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 1001:
			// The picker runs in single mode, so only the first path is used; this code expects
			// data to be non-null and the list to be non-empty.
			List<String> paths = data
					.getStringArrayListExtra("select_result");
			// The pick is copied into a new photo file, so compression changes the copy and not
			// the picked source file.
			File curPhotoFile = PictureUtil.generatePhotoFile();
			FileUtils.copyFile(paths.get(0), curPhotoFile.getAbsolutePath(),
					true);
			// 压缩图片
			PictureUtil.compressImage(curPhotoFile, null);
			// The stored value is a remote path built from the copy's file name under "source/",
			// while the preview below loads the local copy.
			String ftpPhotoPath = PictureUtil.generateFtpPhotoPath(
					curPhotoFile.getName(),
					"source/");
			ReflectUtil.setValueWithParent(loginResultInfo.getClient(), targetField,
					ftpPhotoPath);
			Glide.with(this).load(curPhotoFile.getAbsolutePath())
					.placeholder(R.drawable.ic_img_empty)
					.error(R.drawable.ic_img_error).into(ivPic);
			break;
		default:
			break;
		}
	}
}
