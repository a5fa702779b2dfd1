/*
 * A LinearLayout that inflates one row layout when built and fills it from a Skill in setData,
 * loading the cover image with Glide. A tap opens WebPage with the skill's title and link as
 * extras. Every constructor chains to the three-argument one, so the layout is inflated exactly
 * once, before setData looks up its child views.
 */
package com.prirador.guide.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirador.guide.R;
import com.prirador.guide.act.WebPage;
import com.prirador.guide.model.Skill;

public class SkillView extends LinearLayout {

    public SkillView(Context context) {
        this(context, null);
    }

    public SkillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated views to this layout, which the
        // findViewById calls in setData rely on.
        inflate(getContext(), R.layout.skill_view_layout, this);
    }

    public void setData(Skill skill) {
        TextView title = findViewById(R.id.title);
        TextView time = findViewById(R.id.time);
        ImageView cover = findViewById(R.id.cover);

        title.setText(skill.getTitle());
        time.setText(skill.getTime());
        Glide.with(this).load(skill.getCover()).into(cover);

        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebPage.class);
            intent.putExtra("data:title", skill.getTitle());
            intent.putExtra("data:link", skill.getLink());
            getContext().startActivity(intent);
        });
    }
}
