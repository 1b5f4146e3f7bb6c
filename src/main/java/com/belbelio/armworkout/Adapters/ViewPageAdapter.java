/*
 * Pager adapter that builds one page per exercise from page_exercise and fills in its name, time
 * and description views. Each page is added to the container when created and removed when
 * destroyed, and the page view itself serves as the pager's key object.
 */
package com.belbelio.armworkout.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belbelio.armworkout.Model.Array;
import com.belbelio.armworkout.R;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {

    Context context;
    ArrayList<Array> list;

    public ViewPageAdapter(Context context, ArrayList<Array> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching to the container, so the explicit addView below adds it
        // exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.page_exercise, container, false);
        ((TextView) page.findViewById(R.id.name)).setText(list.get(position).getNAME());
        ((TextView) page.findViewById(R.id.time)).setText(list.get(position).getTime());
        ((TextView) page.findViewById(R.id.desc)).setText(list.get(position).getDESC());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
