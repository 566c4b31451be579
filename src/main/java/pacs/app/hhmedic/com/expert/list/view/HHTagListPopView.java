/*
 * Popup that lists tags. A tap on a tag forwards it to the listener and closes the popup, while a
 * tap on the background only closes it. parserView finds the tag view and background in
 * hh_expert_tag_list and must run before bindData or show use them.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.tagView.Tag;
import pacs.app.hhmedic.com.uikit.tagView.TagView;
import pacs.app.hhmedic.com.uikit.widget.HHPopup;

class HHTagListPopView extends HHPopup {
    private TagView tagView;
    private View background;
    private TagView.OnTagClickListener tagClickListener;

    HHTagListPopView(Context context) {
        super(context);
    }

    /**
     * The listener is optional; the popup closes whether or not one is set.
     */
    private void handleTagClick(Tag tag,int position){
        if(tagClickListener != null){
            tagClickListener.onTagClick(tag,position);
        }
        dismiss();
    }

    private void handleBackgroundClick(View view){
        dismiss();
    }
    public void bindData(ArrayList<Tag> tags){
        tagView.addTags(tags);
    }

    void setTagClickListener(TagView.OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public void parserView(View layout) {
        tagView = layout.findViewById(R.id.tag_view);
        tagView.setOnTagClickListener(this::handleTagClick);
        background = layout.findViewById(R.id.bg);
        background.setOnClickListener(this::handleBackgroundClick);
    }

    /**
     * Shows the popup at the given view, then animates the background that parserView found.
     */
    public void show(View view){
        showAtAnchor(view);
        showBackground(background);
    }

    @Override
    public int getViewLayout() {
        return R.layout.hh_expert_tag_list;
    }
}
