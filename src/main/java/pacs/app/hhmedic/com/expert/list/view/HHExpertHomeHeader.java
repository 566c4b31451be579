/*
 * Header for the expert list with three parts: a closable ad banner, a row of three department
 * buttons plus a "more" popup, and a tag cloud with its own popup. Departments live in a private
 * copy; the first three names go on the buttons, and selectedDepart, an index into that copy,
 * decides which button is blue. Picking a department or tag from a popup moves it to the front and
 * selects it. Department, tag and search events go to the listener. setOffset must be called
 * before a popup is first opened, because the offset is copied only when the popup is created.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import app.galmenix.com.hhsdk.model.HHSubDept;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.expert.AdBannerConfig;
import pacs.app.hhmedic.com.expert.list.model.HHBannerList;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;
import pacs.app.hhmedic.com.uikit.tagView.Tag;
import pacs.app.hhmedic.com.uikit.tagView.TagView;
import pacs.app.hhmedic.com.utils.HHBannerUtils;

public class HHExpertHomeHeader extends FrameLayout {
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;

    @BindView(R.id.tags)
    TagView mTagView;

    @BindView(R.id.line)
    View mLine;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.banner_container)
    RelativeLayout mBannerContainer;

    @BindView(R.id.close_ad)
    View mCloseAd;


    //科室选择
    @BindView(R.id.first)
    Button mFirstBtn;

    @BindView(R.id.second)
    Button mSecondBtn;

    @BindView(R.id.third)
    Button mThirdBtn;

    @BindView(R.id.depart_layout)
    View mDepartLayout;

    @BindView(R.id.top_depart)
    View mTopDepart;

    @BindView(R.id.more_depart)
    View mMoreBtn;

    /**
     * Holds the three buttons in index order 0 to 2, matching positions 0 to 2 in departs.
     */
    private final ArrayList departButtons = Lists.newArrayList();


    /**
     * Stays null until setData runs; showDepartSelect checks for that.
     */
    private ArrayList departs;
    private ArrayList tags;

    private OnHeaderClickListener listener;

    private HHTagListPopView tagPopView;
    private HHDepartListPopView departPopView;

    /**
     * Index into departs of the highlighted department, also used as the popup's highlighted
     * position.
     */
    private int selectedDepart = 0;

    /**
     * Copied into each popup only when that popup is created, so later changes do not reach an
     * existing popup.
     */
    private int offset = 0;

    private HHBannerList bannerList;

    /**
     * Read from the stored setting at construction and set when the user closes the ad; once true,
     * setupBannerView keeps the banner hidden.
     */
    private boolean adHidden = false;

    public HHExpertHomeHeader(Context context) {
        super(context, null);
        initView();
    }

    public HHExpertHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void setDeparts(ArrayList departs) {
        // The header reorders this copy, so the caller's list is never changed; a null argument
        // gives an empty list.
        this.departs = Lists.newArrayList();
        if (departs != null) {
            this.departs.addAll(departs);
        }
    }

    private HHDepartListPopView getDepartPopView() {
        if (null == departPopView) {
            departPopView = new HHDepartListPopView(getContext());
            departPopView.setOffset(this.offset);
            departPopView.setDepartSelectListener(model -> setSelectDepart(model));
        }
        // Rebinding on every open makes the popup show the current order and selection.
        departPopView.setDepartData(departs, selectedDepart);
        return departPopView;
    }

    private HHTagListPopView getTagPopView() {
        if (null == tagPopView) {
            tagPopView = new HHTagListPopView(getContext());
            tagPopView.setOffset(this.offset);
            tagPopView.setTagClickListener((tag, position) -> onTagSelected(tag, position));
        }
        tagPopView.bindData(tags);
        return tagPopView;
    }


    private void initView() {
        adHidden = AdBannerConfig.INSTANCE.isHideAdBanner();
        LayoutInflater.from(getContext()).inflate(R.layout.hh_expert_home_header, this);
        // Binding must come before the buttons are collected, because their fields are null until
        // bound.
        ButterKnife.bind(HHExpertHomeHeader.this);
        departButtons.add(mFirstBtn);
        departButtons.add(mSecondBtn);
        departButtons.add(mThirdBtn);
        mTagView.setOnTagClickListener((tag, position) -> onTagClick(tag, position));
    }

    private void onTagSelected(Tag tag, int position) {
        notifyTagSelected(tag);
        addTagFirst(tag);
    }

    private void onTagClick(Tag tag, int position) {
        // The "more" tag opens the full tag popup instead of being reported as a selection.
        if (tag.isMore()) {
            showTagPopView();
        } else {
            notifyTagSelected(tag);
        }
    }


    @OnClick(R.id.close_ad)
    protected void onCloseAddClick() {
        PopupMenu popup = new PopupMenu(getContext(), mCloseAd);
        popup.setOnMenuItemClickListener(item -> onCloseMenuItemClick(item));
        popup.inflate(R.menu.hh_menu_close_add);
        popup.show();
    }

    /**
     * Both menu items hide the banner in this view. Only forever_close also stores the hide
     * setting and returns true.
     */
    private boolean onCloseMenuItemClick(MenuItem item) {
        if (null != mBannerContainer) {
            mBannerContainer.setVisibility(GONE);
        }
        adHidden = true;
        if (item.getItemId() == R.id.forever_close) {
            AdBannerConfig.INSTANCE.hideAdBanner();
            return true;
        }
        return false;
    }

    private void onBannerClick(int position) {
        if (null != bannerList) {
            String url = bannerList.getForwardUrl(position);
            if (url != null) {
                HHBrowser.web(getContext(), url);
            }
        }
    }

    @OnClick(R.id.search)
    protected void onSearch() {
        if (null != listener) {
            listener.onSearch();
        }
    }

    @OnClick(R.id.first)
    protected void onFirstClick() {
        selectDepart(0);
    }

    @OnClick(R.id.second)
    protected void onSecondClick() {
        selectDepart(1);
    }

    @OnClick(R.id.third)
    protected void onThirdClick() {
        selectDepart(2);
    }

    @OnClick(R.id.more_depart)
    protected void onMoreDepart() {
        showDepartSelect(false);
    }

    private void showDepartPopView() {
        getDepartPopView().show(mTopDepart);
    }

    /**
     * 选择当前科室，点击其他科室的时候调用
     */
    private void selectDepart(int position) {
        // Clicking the department that is already selected does nothing and does not call the
        // listener.
        if (position == selectedDepart) {
            return;
        }
        if (listener != null) {
            // position is below departs.size(): buttons past the list are hidden.
            listener.onDepart((HHDeptModel) departs.get(position));
        }
        selectedDepart = position;
        updateDepartColors();
    }


    private void notifyTagSelected(Tag tag) {
        if (null != listener) {
            listener.onTag(tag);
        }
        mTagView.select(tag);
    }

    private void updateDepartButtons() {
        // "More" appears only when there are over three departments. Buttons past the list size
        // are hidden and keep their earlier text.
        mMoreBtn.setVisibility(departs.size() > 3 ? VISIBLE : GONE);
        mFirstBtn.setVisibility(departs.isEmpty() ? GONE : VISIBLE);
        mSecondBtn.setVisibility(departs.size() > 1 ? VISIBLE : GONE);
        mThirdBtn.setVisibility(departs.size() > 2 ? VISIBLE : GONE);
        if (!departs.isEmpty()) {
            mFirstBtn.setText(((HHDeptModel) departs.get(0)).name);
            if (departs.size() > 1) {
                mSecondBtn.setText(((HHDeptModel) departs.get(1)).name);
            }
            if (departs.size() > 2) {
                mThirdBtn.setText(((HHDeptModel) departs.get(2)).name);
            }
        }
    }

    private void showTagPopView() {
        getTagPopView().show(mLine);
    }

    /**
     * Example: with departs [A,B,C,D], picking D gives [D,A,B,C]. Setting selectedDepart to 1
     * stops selectDepart(0) from returning early, so the listener receives D and button 0 turns
     * blue. remove relies on HHDeptModel equality.
     */
    private void setSelectDepart(HHDeptModel model) {
        departs.remove(model);
        departs.add(0, model);
        selectedDepart = 1;
        selectDepart(0);
        updateDepartButtons();
    }


    private void updateDepartColors() {
        for (Object object : departButtons) {
            Button button = (Button) object;
            if (selectedDepart == departButtons.indexOf(button)) {
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.hh_blue));
            } else {
                button.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            }
        }
    }

    /**
     * The moved tag is colored blue, and the whole reordered list is handed back to the TagView.
     */
    private void addTagFirst(Tag tag) {
        tag.textColor = ContextCompat.getColor(getContext(), R.color.hh_blue);
        this.tags.remove(tag);
        this.tags.add(0, tag);
        mTagView.addTags(tags);
    }

    public void hiddenSwitch() {
        mTagView.setVisibility(GONE);
        mDepartLayout.setVisibility(GONE);
    }

    public void setData(ArrayList<HHDeptModel> finalDeparts) {
        setDeparts(finalDeparts);
        // finalDeparts must not be null: setDeparts accepts null, but isEmpty here throws.
        if (finalDeparts.isEmpty()) {
            mFirstBtn.setVisibility(GONE);
            mSecondBtn.setVisibility(GONE);
            mThirdBtn.setVisibility(GONE);
        } else {
            updateDepartButtons();
            updateDepartColors();
        }
    }

    public void setListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }


    public interface OnHeaderClickListener {
        void onDepart(HHDeptModel dept);

        void onTag(Tag tag);

        void onSearch();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTags(ArrayList<HHSubDept> subDepts) {
        int bgColor = ContextCompat.getColor(getContext(), R.color.hh_bg_f6);
        int textColor = ContextCompat.getColor(getContext(), R.color.hh_black_646464);
        // Shows up to three lines of tags, followed by a "more" tag.
        mTagView.maxLines = 3;
        mTagView.showMore = true;
        List<Tag> finalTags = Lists.newArrayList();
        for (HHSubDept subDept : subDepts) {
            Tag tag = new Tag(subDept.name);
            tag.backgroundColor = bgColor;
            tag.radius = 3;
            tag.id = subDept.id;
            tag.textColor = textColor;
            finalTags.add(tag);
        }
        if (!finalTags.isEmpty()) {
            // The first tag is colored blue as the initial highlight.
            finalTags.get(0).textColor = ContextCompat.getColor(getContext(), R.color.hh_blue);
        }
        this.tags = (ArrayList) finalTags;
        mTagView.addTags(finalTags);
    }


    public void setupBannerView(HHBannerList info) {
        // The banner is hidden when there is no info, the info has no banner, or the ad was
        // closed.
        if (info == null || !info.isHaveBanner() || adHidden) {
            mBannerContainer.setVisibility(GONE);
        } else {
            mBannerContainer.setVisibility(VISIBLE);
            bannerList = info;
            List<String> images = info.getBigBanners();
            if (null != images) {
                mBanner.setImages(images);
            }
            HHBannerUtils.INSTANCE.config(mBanner);
            mBanner.setOnBannerListener(position -> onBannerClick(position));
            mBanner.start();
        }
    }

    public void showDepartSelect(boolean auto) {
        // Before setData, departs is null and nothing is shown.
        if (null == mTopDepart || null == departs) {
            return;
        }
        if (auto) {
            // The auto path opens the popup after 100 ms through the view's message queue; the
            // manual path opens it at once.
            postDelayed(() -> showDepartPopView(), 100);
        } else {
            getDepartPopView().show(mTopDepart);
        }
    }
}
