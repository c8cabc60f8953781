/*
 * Supplies the three fixed rows of the account security list. Each row shows a title from
 * titleArray, and clicking it starts, through the stored context, the activity chosen by its
 * position.
 */
package com.daldelin.PatientPancreas.page.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

public class AccountSafeAdapter extends RecyclerView.Adapter<AccountSafeAdapter.ViewHolder> {
    /**
     * Order matches onBindViewHolder: positions 0 and 1 open the password and phone-change
     * screens, and the last opens LogoutActivity.
     */
    private String[] titleArray = {"密码设置","修改手机号","注销账号"};
    private Context context;
    public AccountSafeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_safe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvSafeItemTitle.setText(titleArray[position]);
        // Any position other than 0 or 1 opens LogoutActivity.
        holder.clItem.setOnClickListener(view -> {
            if (position == 0){//密码设置
                context.startActivity(new Intent(context,SetPwdActivity.class));
            }else if (position == 1){//修改手机号
                context.startActivity(new Intent(context,ChangeAccountActivity.class));
            }else {//注销账号
                context.startActivity(new Intent(context,LogoutActivity.class));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Fixed at three to match titleArray; a larger count would index past the array in
        // onBindViewHolder.
        return 3;
    }

    /**
     * Caches the title view and the clickable row container that onBindViewHolder fills in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSafeItemTitle;
        ConstraintLayout clItem;
        public ViewHolder(View itemView) {
            super(itemView);
            tvSafeItemTitle = itemView.findViewById(R.id.tvSafeItemTitle);
            clItem = itemView.findViewById(R.id.clItem);
        }
    }
}
