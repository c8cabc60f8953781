/*
 * Lists the articles recommended for a questionnaire result. addItem replaces the whole list with
 * the caller's data and sorts it. onBindViewHolder fills the title, summary, reader and
 * endorsement counts and the image. A tap opens ArticleActivity with the article's UID once
 * CheckFastClick allows it. getItemCount caps the rows at two, so only the first two entries after
 * sorting are ever bound.
 */
package com.daldelin.PatientPancreas.page.que;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleRecommendWithStateModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QueResultArticleAdapter extends RecyclerView.Adapter<QueResultArticleAdapter.QueResultArticleViewHolder> {

    private Context context;
    /**
     * The adapter's own list; addItem copies elements into it rather than keeping the caller's
     * list.
     */
    private List<ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean> list;

    public QueResultArticleAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than appending, because the list is cleared first; an empty
     * argument leaves no rows.
     */
    public void addItem(List<ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Sorts ascending by STICKY, then ascending by UPDATE_TIME. For example, STICKY 0 sorts
        // before STICKY 1. Two items that both have STICKY 0 and times 200 and 100 end up with 100
        // first.
        Collections.sort(this.list, new Comparator<ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean>() {
            @Override
            public int compare(ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean o1, ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean o2) {
                if (o1.getSTICKY() == o2.getSTICKY()){
                    // Compared as longs, so gaps beyond the int range keep their sign.
                    return Long.compare(Long.valueOf(o1.getUPDATE_TIME()), Long.valueOf(o2.getUPDATE_TIME()));
                }else {
                    return o1.getSTICKY() - o2.getSTICKY();
                }
            }
        });
        // Redraws every row, since the order of the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public QueResultArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article,parent,false);
        return new QueResultArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QueResultArticleViewHolder holder, int position) {
        ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean item = list.get(position);
                holder.tvTitle.setText(item.getTITLE());
                holder.tvContent.setText(item.getSUMMARY());
                // Concatenating with "" turns the count into a String, so the CharSequence
                // overload of setText is used; a bare int would be read as a resource id.
                holder.tvCount1.setText(""+item.getREADER());
                holder.tvCount2.setText(""+item.getARTICLE_ENDORSE());
                if (!TextUtils.isEmpty(item.getIMAGE())){
                    // The stored IMAGE value is a path appended to the media host; items with no
                    // image clear the view, so a recycled view never keeps an earlier item's picture.
                    Glide.with(context).load("https://media-bucket.example/" +item.getIMAGE()).into(holder.imgItem);
                } else {
                    Glide.with(context).clear(holder.imgItem);
                }

                // Set again on every bind, so a recycled row opens the article it currently shows,
                // captured as item.
                holder.llArticleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckFastClick.isClickAllowed()) {
                            Intent intent = new Intent(context, ArticleActivity.class);
                            // The UID is sent as a String under "articleId".
                            intent.putExtra("articleId", String.valueOf(item.getUID()));
                            context.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Gives the smaller of the list size and two: 0 gives 0, 1 gives 1, and 5 gives 2.
        if (list.isEmpty())
            return 0;
        if (list.size()>=2)
            return 2;
        return list.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    public class QueResultArticleViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout llArticleItem;
        TextView tvTitle;
        TextView tvContent;
        TextView tvCount1;
        ImageView imgCount1;
        TextView tvCount2;
        ImageView imgCount2;
        ImageView imgItem;

        public QueResultArticleViewHolder(View itemView) {
            super(itemView);
            llArticleItem = itemView.findViewById(R.id.llArticleItem);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvCount1 = itemView.findViewById(R.id.tvCount1);
            imgCount1 = itemView.findViewById(R.id.imgCount1);
            tvCount2 = itemView.findViewById(R.id.tvCount2);
            imgCount2 = itemView.findViewById(R.id.imgCount2);
            imgItem = itemView.findViewById(R.id.imgItem);
        }
    }
}
