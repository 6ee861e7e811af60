/*
 * Lets the user edit their profile: up to six photos, nickname, signature, sex, birthday, city and
 * tags. initView asks the presenter for the current profile. querySuccessUserInfo fills the rows
 * and the profile fields and loads the photo list into picPaths. Dialog callbacks and the tag
 * event each update one field and enable the save action. Saving sends the fields at once when
 * picPaths is empty; otherwise it requests an upload token, queryTokenSuccess uploads picPaths,
 * and uploadSuccess saves with the returned URL. The photo slots are always redrawn from picPaths
 * in list order, and a non-null view tag marks a slot as filled.
 */
package com.telvavex.module_mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.contract.EditUserInfoContract;
import com.telvavex.module_mine.dialog.EditUserPicDialog;
import com.telvavex.module_mine.present.EditUserInfoPresent;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.picselector.GlideEngine;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.TokenEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新用户资料
 */
@Route(path = "/module_mine/activity/editUserInfo")
public class EditUserInfoActivity extends BaseUIActivity<EditUserInfoPresent> implements EditUserInfoContract.IUserInfoView {

    /**
     * Six photo slots filled in order by showPicInSlot, so slot N shows picPaths index N-1 and the
     * click handlers use 0-based indexes.
     */
    @BindView(R.id.userPic1)
    public ImageView userPic1;
    @BindView(R.id.userPic2)
    public ImageView userPic2;
    @BindView(R.id.userPic3)
    public ImageView userPic3;
    @BindView(R.id.userPic4)
    public ImageView userPic4;
    @BindView(R.id.userPic5)
    public ImageView userPic5;
    @BindView(R.id.userPic6)
    public ImageView userPic6;

    @BindView(R.id.tvUserInfoName)
    public SuperTextView tvUserInfoName; //用户昵称
    @BindView(R.id.tvUserInfoDesc)
    public SuperTextView tvUserInfoDesc; //个人简介（签名）
    @BindView(R.id.tvUserInfoGender)
    public SuperTextView tvUserInfoGender; //性别
    @BindView(R.id.tvUserInfoBrithday)
    public SuperTextView tvUserInfoBrithday; //个人生日
    @BindView(R.id.tvUserInfoArea)
    public SuperTextView tvUserInfoArea; //当前所在城市

    @BindView(R.id.tvUserTags)
    public SuperTextView tvUserTags; //标签

    @BindView(R.id.btnModifySubmit)
    public Button btnModifySubmit;

    @BindView(R.id.ivUserInfoCover)
    public ImageView ivUserInfoCover;

    /**
     * Cleared and refilled on every picker result, so it only holds the latest selection.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//选中的图片
    /**
     * The order of this list is the display order. Saving uploads the whole list, and its size
     * decides whether an upload happens at all.
     */
    public ArrayList<String> picPaths = new ArrayList<>();//所有的封面
    /**
     * Read together with replacingPic in onActivityResult. Both are set by the photo options
     * dialog just before the picker opens.
     */
    public int editIndex = 0;
    public boolean replacingPic = false;

    /**昵称**/
    public String nickName;
    /**签名**/
    public String signature;
    /**性别**/
    public int sex;
    /**生日**/
    public String birthday;
    /**所在地**/
    public String location;
    /**地区id**/
    public String areaCode;
    /**标签字符串**/
    public String tags;


    /**
     * Returns true so this screen opts into event bus delivery, which the onTagList subscriber
     * relies on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public EditUserInfoPresent ProvidePresent() {
        return new EditUserInfoPresent(this, this);
    }

    @Override
    public void finishMe() {
        getActivity().finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_edit_user_info;
    }

    @Override
    public void initView() {
        // The profile arrives asynchronously in querySuccessUserInfo, which fills the fields the
        // save action later sends.
        getPresent().queryUserInfo();
        titleBar.addAction(new TitleBarLayout.TextAction("保存") {
            @Override
            public void performAction(View view) {
                // Ignores a rapid second tap so the save request is not sent twice.
                if (DoubleUtils.isFastDoubleClick()) return;
                // Same branching as btnModifySubmit: with no photos it saves with an empty cover
                // string, otherwise the save continues through queryTokenSuccess and
                // uploadSuccess.
                if(picPaths.size()==0){
                    //不用上传头像
                    getPresent().editUserInfo(true,nickName,signature,sex,birthday,location,"",areaCode,tags);

                }else{
                    //更新头像
                    getPresent().getQINiuToken();

                }

            }
        });
        titleBar.setActionTextColor(getResources().getColor(R.color.black_35));
        // Save starts disabled and grey; refreshSaveButton enables it after the first edit.
        titleBar.setActionTextEnable(false);
    }

    @Override
    public CharSequence getBarTitle() {
        return "编辑个人资料";
    }



    @Override
    public void querySuccessUserInfo(UserInfoResponse response) {
        // Passes false so loading the server's photos does not count as an edit and leaves save
        // disabled.
        loadPicPaths(response.photos,false);
        tvUserInfoName.setRightString(response.nickName);
        tvUserInfoDesc.setRightString(response.signature);
        // 1 shows male and 2 shows female; any other value leaves the row as it is, though the
        // value is still stored in sex below.
        if (response.sex == 1) {
            tvUserInfoGender.setRightString("男");
        } else if (response.sex == 2) {
            tvUserInfoGender.setRightString("女");
        }
        tvUserInfoBrithday.setRightString(response.birth);
        tvUserInfoArea.setRightString(response.location);
        tvUserTags.setRightString(response.tags);

        // areaCode and tags are not set here, so they stay null unless the user picks a city or
        // tags before saving.
        nickName =response.nickName;
        signature =response.signature;
        sex =response.sex;
        birthday =response.birth;
        location =response.location;

    }


    @Override
    public  void inputSureClick(String str, int state) {
        // State 1 is the nickname dialog and any other state is the signature, matching the 1 and
        // 2 passed to showInputDialog.
        if (state == 1) {
            nickName=str;
            tvUserInfoName.setRightString(str);
        } else {
            signature=str;
            tvUserInfoDesc.setRightString(str);
        }
        refreshSaveButton();

    }

    @Override
    public void selectAddress(String province, String city, String county, int provinceId, int cityId) {
        // Stores "province city", for example "Guangdong Shenzhen". County and provinceId are not
        // kept, and only cityId becomes areaCode.
        location=String.format("%s %s", province, city);
        areaCode= String.valueOf(cityId);
        tvUserInfoArea.setRightString(location);
        refreshSaveButton();
    }

    @Override
    public void selectSex(int sex) {
        this.sex =sex;
        // Any value other than 1 is shown as female.
        tvUserInfoGender.setRightString(sex == 1 ? "男" : "女");
        refreshSaveButton();

    }

    @Override
    public void selectTime(int year, int month, int day) {
        // Builds year-month-day with month and day passed through the presenter's modifyNum before
        // joining.
        birthday=(year + "-" + getPresent().modifyNum(month) + "-" + getPresent().modifyNum(day));
        tvUserInfoBrithday.setRightString(birthday);
        refreshSaveButton();
    }

    @Override
    public void queryTokenSuccess(TokenEntity token) {
        // Uploads the whole picPaths list, and the flow continues in uploadSuccess.
        getPresent().uploadCoverPic(token,picPaths,"");
    }

    @Override
    public void uploadSuccess(String coverUrl) {
        // Same call as the no-photo branch, but coverUrl from the upload replaces the empty
        // string.
        getPresent().editUserInfo(true,nickName,signature,sex,birthday,location,coverUrl,areaCode,tags);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick skips this block, so the photo list is left unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择器的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Cleared first so leftovers from an earlier pick cannot reach getCoverPath.
                selectedMedia.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    selectedMedia.add(localMedia);
                }
                // The presenter reduces the selection to a single path, which is then placed in
                // one slot.
                String picPath = getPresent().getCoverPath(selectedMedia);
                // Replacing keeps the position. With editIndex 2, only picPaths[2] changes and
                // userPic3 shows the new image. Appending to a full list adds a seventh path that
                // showPicInSlot cannot place.
                if (replacingPic) {
                    picPaths.remove(editIndex);
                    picPaths.add(editIndex, picPath);
                    refreshPics(true);
                    // Reset so the next pick from an empty slot appends instead of replacing.
                    replacingPic = false;
                } else {
                    picPaths.add(picPath);
                    refreshPics(true);
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // A cancelled replace also clears the flag; otherwise a later add would overwrite
            // editIndex.
            replacingPic = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagList(BaseEvent event) {
        if (event.getKey() == EventBusKey.KEY_TAG_LIST) {
            String tag = (String) event.getData();
            // The payload is "display===value". For example, "Music,Film===3,7" shows "Music,Film"
            // and stores "3,7". With no separator, tags becomes "".
            String[] tagString=tag.split("===");
            tvUserTags.setRightString(tagString[0]);
            refreshSaveButton();
            tags = tagString.length > 1 ? tagString[1] : "";
        }
    }

    @Override
    public void setSubBtnEnable(boolean enable) {
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnModifySubmit.setEnabled(enable);
            }
        });
    }


    /**
     * A filled slot opens the options dialog with its 0-based index. An empty slot falls through
     * to the picker, and the picked image is appended.
     */
    @OnClick({R.id.userPic1, R.id.userPic2, R.id.userPic3, R.id.userPic4, R.id.userPic5, R.id.userPic6})
    public void onUserPicClicked(View view) {
        if (view.getId() == R.id.userPic1) {
            if (isSlotFilled(userPic1)) {
                showPicOptionsDialog(0);
                return;
            }
        } else if (view.getId() == R.id.userPic2) {
            if (isSlotFilled(userPic2)) {
                showPicOptionsDialog(1);
                return;
            }
        } else if (view.getId() == R.id.userPic3) {
            if (isSlotFilled(userPic3)) {
                showPicOptionsDialog(2);
                return;
            }
        } else if (view.getId() == R.id.userPic4) {
            if (isSlotFilled(userPic4)) {
                showPicOptionsDialog(3);
                return;
            }
        } else if (view.getId() == R.id.userPic5) {
            if (isSlotFilled(userPic5)) {
                showPicOptionsDialog(4);
                return;
            }
        } else if (view.getId() == R.id.userPic6) {
            if (isSlotFilled(userPic6)) {
                showPicOptionsDialog(5);
                return;
            }
        }

        getPresent().openPhotoCamera();

    }

    @OnClick({R.id.rlEditCover, R.id.tvUserInfoName, R.id.tvUserInfoDesc, R.id.tvUserInfoGender, R.id.tvUserInfoBrithday,
            R.id.tvUserInfoArea,R.id.btnModifySubmit,R.id.tvUserTags})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rlEditCover) {
            //获取封面
            getPresent().openPhotoCamera();

        } else if (view.getId() == R.id.tvUserInfoName) {
            getPresent().showInputDialog(1, nickName);
        } else if (view.getId() == R.id.tvUserInfoDesc) {
            getPresent().showInputDialog(2, signature);
        } else if (view.getId() == R.id.tvUserInfoGender) {
            getPresent().showSelectSexDialog(sex);
        } else if (view.getId() == R.id.tvUserInfoBrithday) {
            getPresent().showSelectBrithDialog();
        } else if (view.getId() == R.id.tvUserInfoArea) {
            getPresent().showSelectAddressDialog();
        }else if(view.getId()==R.id.tvUserTags) {
            // The chosen tags come back through onTagList rather than an activity result.
            ARouter.getInstance().build("/module_mine/activity/editUserTag").navigation();
        }else if(view.getId()==R.id.btnModifySubmit) {
            //点击保存按钮
            if (DoubleUtils.isFastDoubleClick()) return;
            if(picPaths.size()==0){
                //不用上传头像
                getPresent().editUserInfo(true,nickName,signature,sex,birthday,location,"",areaCode,tags);
            }else{
                //更新头像
                getPresent().getQINiuToken();
            }

        }
    }

    /**
     * Option 1 moves the photo to the front, 2 replaces it via the picker, and 3 deletes it. Other
     * positions do nothing.
     */
    public final void showPicOptionsDialog(final int index) {
        EditUserPicDialog dialog = new EditUserPicDialog(this);
        dialog.setOnItemClick(new EditUserPicDialog.OnItemClickListener() {
            @Override
            public void clickIndex(int pos) {
                if (pos == 1) {
                    moveCoverToFront(index);
                } else if (pos == 2) {
                    // Set before opening the picker because onActivityResult reads them when the
                    // result returns.
                    editIndex = index;
                    replacingPic = true;
                    getPresent().openPhotoCamera();
                } else if (pos == 3) {
                    removePic(index);
                }
            }
        });
        dialog.show();
    }

    /**
     * Only ever enables and darkens the save action; nothing in this class greys it out again.
     */
    public final void refreshSaveButton() {
        titleBar.setActionTextEnable(true);
        titleBar.setActionTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 将图片移到首位
     */
    public final void moveCoverToFront(int index) {
        // A stale index throws and is caught here, leaving picPaths and the slots unchanged.
        try {
            String temp = picPaths.get(index);
            picPaths.remove(index);
            picPaths.add(0, temp);
            refreshPics(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removing shifts later photos forward one slot when refreshPics redraws.
     */
    public final void removePic(int index) {
        try {
            picPaths.remove(index);
            refreshPics(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clearing every tag marks all slots empty, so showPicInSlot refills from userPic1. The first
     * slot uses the large placeholder.
     */
    public final void resetPicViews() {
        userPic1.setTag(null);
        userPic1.setImageResource(R.drawable.bg_userpic_default_big);
        userPic2.setTag(null);
        userPic2.setImageResource(R.drawable.bg_userpic_default);
        userPic3.setTag(null);
        userPic3.setImageResource(R.drawable.bg_userpic_default);
        userPic4.setTag(null);
        userPic4.setImageResource(R.drawable.bg_userpic_default);
        userPic5.setTag(null);
        userPic5.setImageResource(R.drawable.bg_userpic_default);
        userPic6.setTag(null);
        userPic6.setImageResource(R.drawable.bg_userpic_default);
    }


    /**
     * The split uses "[|]" because a bare "|" is regex alternation and would split between every
     * character. For example, "a|b|c" gives three paths. Null or empty input leaves picPaths and
     * the slots untouched.
     */
    public final void loadPicPaths(String paths,boolean isFromVideo) {
        if (!TextUtils.isEmpty(paths)) {
            String[] reg=paths.split("[|]");
            List<String> list = new ArrayList<String>(Arrays.asList(reg));
            picPaths.clear();
            for (int i = 0; i < list.size(); i++) {
                picPaths.add(list.get(i));
            }
            refreshPics(isFromVideo);
        }
    }

    /**
     * The flag only decides whether the redraw counts as an edit. Local changes pass true and the
     * initial server load passes false.
     */
    public final void refreshPics(boolean isFromVideo) {
        resetPicViews();
        for (int i = 0; i < picPaths.size(); i++) {
            showPicInSlot(picPaths.get(i));
        }
        if (isFromVideo) {
            refreshSaveButton();
        }
    }

    /**
     * Picks the first slot with a null tag and marks it. When all six are taken, the path is not
     * shown.
     */
    public final void showPicInSlot(String filePath) {
        ImageView imageView;
        if (!isSlotFilled(userPic1)) {
            userPic1.setTag("isSelected");
            imageView = userPic1;
        } else if (!isSlotFilled(userPic2)) {
            userPic2.setTag("isSelected");
            imageView = userPic2;
        } else if (!isSlotFilled(userPic3)) {
            userPic3.setTag("isSelected");
            imageView = userPic3;
        } else if (!isSlotFilled(userPic4)) {
            userPic4.setTag("isSelected");
            imageView = userPic4;
        } else if (!isSlotFilled(userPic5)) {
            userPic5.setTag("isSelected");
            imageView = userPic5;
        } else if (!isSlotFilled(userPic6)) {
            userPic6.setTag("isSelected");
            imageView = userPic6;
        } else {
            imageView = null;
        }
        if (imageView == null) return;
        GlideEngine.createGlideEngine().loadImage(this, filePath, imageView);
    }

    /**
     * The tag, not the drawable, is the filled marker; resetPicViews clears it and showPicInSlot
     * sets it.
     */
    public final boolean isSlotFilled(ImageView imageView) {
        Object tag = imageView.getTag();
        return tag != null;
    }

}
