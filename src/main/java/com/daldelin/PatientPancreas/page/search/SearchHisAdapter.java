/*
 * Lists search history entries, showing the first five unless expanded. addItem replaces the list,
 * clear empties it, and showAll flips between the capped and full view; each ends with a full
 * refresh. Tapping an entry passes its search text to the ClickItem given to setClickItem, so that
 * callback must be set before rows can be tapped.
 */
package com.daldelin.PatientPancreas.page.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.SearchHisModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHisAdapter extends RecyclerView.Adapter<SearchHisAdapter.SearchViewHolder> {

    private Context context;
    private List<SearchHisModel.ResponseBean.RecordBean.DataBean> listSearchHis;

    /**
     * While false and there are more than five entries, only the first five are listed.
     */
    private boolean isShowAll = false;

    private ClickItem clickItem;

    public SearchHisAdapter(Context context) {
        this.context = context;
        this.listSearchHis = new ArrayList<>();
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public void clear(){
        listSearchHis.clear();
        notifyDataSetChanged();
    }

    public void showAll(){
        // Toggles, so a second call collapses the list back to five.
        isShowAll = !isShowAll;
        notifyDataSetChanged();
    }

    public void addItem(List<SearchHisModel.ResponseBean.RecordBean.DataBean> listSearchHis){
        this.listSearchHis.clear();
        this.listSearchHis.addAll(listSearchHis);
        notifyDataSetChanged();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_his,parent,false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.tip.setText(listSearchHis.get(position).getSearch());

        holder.tip.setOnClickListener(v->{
                    // Reads the entry at the position captured when the row was bound; the
                    // listener is replaced on each bind.
                    clickItem.click(listSearchHis.get(position).getSearch());
        });
    }

    @Override
    public int getItemCount() {
        // For eight entries this gives 5 collapsed and 8 expanded; five or fewer are always shown
        // in full.
        if (listSearchHis.size()>5){
            if (isShowAll){
                return listSearchHis.size();
            }
            return 5;
        }else {
            return listSearchHis.size();
        }
    }

    class SearchViewHolder extends RecyclerView.ViewHolder{

        TextView tip;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tip);
        }
    }

    /**
     * Callback through which SearchActivity receives the tapped history text.
     */
    interface ClickItem{
        void click(String text);
    }
}
