/*
 * Drives the feedback image grid, showing each picked path and a trailing add tile while fewer
 * than nine are picked. The item count is the list size plus one below nine and exactly nine at
 * the limit. onBindViewHolder makes each cell square from the grid width and column count, and
 * shows the picture with a delete button for real entries or the add picture for the extra slot.
 * Tapping any tile opens ImageSelector for the remaining quota with request code 0x00, and the
 * result arrives in the host activity's onActivityResult. Delete removes an entry and redraws the
 * grid.
 */
package com.daldelin.PatientPancreas.page.feedback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.daldelin.PatientPancreas.R;

import java.util.List;

/**
 * 单张照片显示保存好的图片
 */
public class SelectedImgAdapter extends RecyclerView.Adapter<SelectedImgAdapter.SingleImgViewHolder> {
    /**
     * The same list object the activity passed in, so changes made here are what the activity's
     * submit loop reads.
     */
    private List<String> imgList;
    private Context context;
    /**
     * Used only to read the width and column count when sizing cells.
     */
    private GridLayoutManager gridLayoutManager;

    public SelectedImgAdapter(List<String> imgList, Context context, GridLayoutManager gridLayoutManager) {
        this.imgList = imgList;
        this.context = context;
        this.gridLayoutManager = gridLayoutManager;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * No cap is applied here; the picker's max select count keeps the total at nine.
     */
    public void addImgList(List<String> list) {
        imgList.addAll(list);
        notifyDataSetChanged();
        Log.e("选择图片 add", imgList.toString());
    }

    public int getAdapterLength(){
        return imgList.size();
    }
    @Override
    public SingleImgViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_single_img, viewGroup, false);
        return new SelectedImgAdapter.SingleImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleImgViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams layoutParams = viewHolder.clItem.getLayoutParams();
        // Example: width 1080 over 4 columns is 270, minus twice a 5px padding and twice a 5px
        // margin gives 250; the cast needs the item's layout params to carry margins.
        layoutParams.height =
                gridLayoutManager.getWidth() / gridLayoutManager.getSpanCount()
                        - viewHolder.clItem.getPaddingLeft() * 2
                        - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin * 2;

        // At nine there is no add tile, so every position is a real image.
        if(imgList.size() == 9){
            viewHolder.imgItemDelete.setVisibility(View.VISIBLE);
            // The path is loaded as picked.
            Glide.with(context).load(imgList.get(position)).into(viewHolder.imgItem);
        }else if(position == imgList.size()){
            viewHolder.imgItemDelete.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.add_image).into(viewHolder.imgItem);
        }else{
            viewHolder.imgItemDelete.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgList.get(position)).into(viewHolder.imgItem);
        }

        viewHolder.imgItem.setOnClickListener(view -> {
            // The context cast requires an Activity, since the picker result has to come back to
            // it through onActivityResult.
            ImageSelector.builder()
                    .setCropRatio(1)//截图宽高比例，0为不启用裁剪
                    .setMaxSelectCount(9 - getAdapterLength())
                    .canPreview(true)
                    .useCamera(false)
                    .start((Activity) context, 0x00);
        });
        viewHolder.imgItemDelete.setOnClickListener(view -> {
            // Removes the first entry equal to this position's path, then redraws everything so
            // all positions are bound again.
            imgList.remove(imgList.get(position));
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 cells, the fourth being the add tile; 9 images give 9.
        return imgList.size() == 9? imgList.size():imgList.size() + 1;
    }

    class SingleImgViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItem;
        ImageView imgItem;
        ImageView imgItemDelete;

        public SingleImgViewHolder(View itemView) {
            super(itemView);
            clItem = itemView.findViewById(R.id.clItem);
            imgItem = itemView.findViewById(R.id.imgItem);
            imgItemDelete = itemView.findViewById(R.id.imgItemDelete);
        }
    }
}
