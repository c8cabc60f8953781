/*
 * Builds the settings grid as a RecyclerView list. Each row gets a title and an icon picked by
 * position. A tap on a row opens the matching screen. Most rows first check for a stored Token and
 * show a consent dialog when there is none. Agreeing in that dialog records consent in shared
 * preferences and opens LoginActivity. The dialog's text holds two tappable ranges that open
 * ProtocolActivity with type 0 or type 1.
 */
package com.daldelin.PatientPancreas.page.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.browsehistory.HistoryActivity;
import com.daldelin.PatientPancreas.page.collection.CollectionActivity;
import com.daldelin.PatientPancreas.page.evahistory.EvaActivity;
import com.daldelin.PatientPancreas.page.feedback.FeedBackActivity;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.page.msg.MessageActivity;
import com.daldelin.PatientPancreas.page.account.AccountSafeActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

/**
 * Holds the Context from the constructor, which is used to start every activity and build the
 * dialog, so it must stay valid for as long as rows can be tapped.
 */
public class SettingFunAdapter extends RecyclerView.Adapter<SettingFunAdapter.ViewHolder> {
    private Context context;
    /**
     * The row count comes from this array, and the case numbers in onBindViewHolder's switch
     * follow its order, so reordering titles changes which screen each row opens.
     */
    private String[] titleArray = {"我的测评", "浏览历史", "收藏夹", "消息列表", "使用反馈", "设置"};
    /**
     * Has seven icons for six titles, and rows read it only at indices 0 to 5, so the last icon is
     * never shown.
     */
    private int[] imgArray = {
            R.mipmap.fun1,
            R.mipmap.fun2,
            R.mipmap.fun3,
            R.mipmap.fun4,
            R.mipmap.fun5,
            R.mipmap.fun6,
            R.mipmap.fun7
    };

    public SettingFunAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the item use the parent's layout
        // params while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both arrays are indexed by the same position, so each must have at least getItemCount()
        // entries.
        holder.tvItem.setText(titleArray[position]);
        holder.imgItem.setBackgroundResource(imgArray[position]);
        // The listener captures the position from bind time, so the switch below picks the screen
        // from the row's place in titleArray.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position){
                    case 0:
                        // The page opens only when the stored Token differs from the "" default;
                        // otherwise initLoginDialog is shown in its place. Cases 1, 2, 3 and 5
                        // repeat this gate.
                        if (!SharedPreferencesUtil.getData("Token","").equals("")){
                            context.startActivity(new Intent(context, EvaActivity.class));
                        }else{
                            initLoginDialog();
                        }
                        break;
                    case 1:
                        if (!SharedPreferencesUtil.getData("Token","").equals("")){
                            context.startActivity(new Intent(context, HistoryActivity.class));
                        }else{
                            initLoginDialog();
                        }
                        break;
                    case 2:
                        if (!SharedPreferencesUtil.getData("Token","").equals("")){
                            context.startActivity(new Intent(context, CollectionActivity.class));
                        }else{
                            initLoginDialog();
                        }
                        break;
                    case 3:
                        if (!SharedPreferencesUtil.getData("Token","").equals("")){
                            context.startActivity(new Intent(context, MessageActivity.class));
                        }else{
                            initLoginDialog();
                        }
                        break;
                    // The row at index 4 is the only one with no Token check, so it opens even
                    // before login.
                    case 4:
                        context.startActivity(new Intent(context, FeedBackActivity.class));
                        break;
                    case 5:
                        if (!SharedPreferencesUtil.getData("Token","").equals("")){
                            context.startActivity(new Intent(context, AccountSafeActivity.class));
                        }else{
                            initLoginDialog();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titleArray.length;
    }

    /**
     * Looks up the three views once per inflated row so rebinding a recycled row does not search
     * the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        TextView tvItem;
        LinearLayout llItem ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItemFun);
            tvItem = itemView.findViewById(R.id.tvItemFun);
            llItem  = itemView.findViewById(R.id.llItem);
        }
    }

    // 打开引导对话框
    private void initLoginDialog() {
        // A null parent is passed because the dialog builder supplies the window that hosts this
        // view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_protocal, null, false);
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        TextView tvBack = dialogView.findViewById(R.id.tvBack);
        TextView tvAgree = dialogView.findViewById(R.id.tvAgree);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // The dialog is shown before its window is changed below, so the background and width are
        // applied to a window that already exists.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Touching outside does not close the dialog, so it closes only through tvBack, tvAgree or
        // the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_trans));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我们非常重视您的个人信息和隐私保护，为了更好地保障您的合法权益，在您使用我们的产品前，" +
                "请您阅读并同意《用户服务协议》与《隐私政策》内的所有条款。");
        // The first clickable range runs from index 50 up to, but not including, 58, which is 8
        // characters of the text appended above; editing that sentence shifts what these offsets
        // cover.
        spannableStringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, ProtocolActivity.class);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                },
                50,//起始位置
                58,//结束位置
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE //setSpan时需要指定的标记。含义是不包括起始位置,包括结束位置的字符。
        );
        // The second range spans indices 59 to 65, which is 6 characters, and opens the same
        // activity with type 1 instead of 0.
        spannableStringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, ProtocolActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    }
                },
                59,//起始位置
                65,//结束位置
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE //setSpan时需要指定的标记。含义是不包括起始位置,包括结束位置的字符。
        );
        // Without the movement method set next, the ClickableSpans would display but never receive
        // taps.
        tvContent.setText(spannableStringBuilder);
        //设置内容区域可触摸响应点击
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Consent is saved before LoginActivity starts, so that screen can already read
                // if_agree as true.
                SharedPreferencesUtil.putData("if_agree", true);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics(); // 获取屏幕宽、高用
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, on a 1080-pixel-wide screen the dialog becomes (int)(1080 × 0.8) = 864
        // pixels wide.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        alertDialog.getWindow().setAttributes(layoutParams); // 设置生效
    }
}
