package com.daldelin.PatientPancreas.page.que;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleRecommendWithStateModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class QueResultActivityTest {

    /** The result screen as QueFillInActivity opens it with the server's scored answer. */
    private static QueResultActivity open(int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueResultActivity.class);
        intent.putExtra("result", "{\"detail\":\"评估得分" + score + "分\",\"score\":" + score + "}");
        return Robolectric.buildActivity(QueResultActivity.class, intent).setup().get();
    }

    private static TextView text(QueResultActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheBandWithItsDescriptionAndTwoArticlesOfThatBand() {
        server();
        QueResultActivity activity = open(9);
        assertEquals("胰腺健康风险高危", text(activity, R.id.tvResult).getText().toString());
        assertEquals("评估得分9分", text(activity, R.id.tvResultDesc).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rvArticle);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // sticky first, then update_time; the band's times lie weeks apart
        List<String> band = await(RetrofitManager.getInstance().getArticleWithState("高危")).getResponse().get(0)
                .getRecord().getData().stream()
                .sorted(Comparator.comparingInt(ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean::getSTICKY)
                        .thenComparing(d -> Long.parseLong(d.getUPDATE_TIME())))
                .map(ArticleRecommendWithStateModel.ResponseBean.RecordBean.DataBean::getTITLE)
                .collect(Collectors.toList());
        assertTrue(band.size() > 2);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            assertEquals(band.get(i), ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }

        activity.findViewById(R.id.btnReplay).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(QueFillInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoresFallIntoFourColouredBands() {
        Object[][] bands = {
                {1, "无胰腺健康风险", "#00C45B", R.mipmap.icon_result_green},
                {2, "胰腺健康风险低危", "#4EB5ED", R.mipmap.icon_result_blue},
                {3, "胰腺健康风险低危", "#4EB5ED", R.mipmap.icon_result_blue},
                {4, "胰腺健康风险中危", "#EDBE4E", R.mipmap.icon_result_yellow},
                {8, "胰腺健康风险中危", "#EDBE4E", R.mipmap.icon_result_yellow},
                {9, "胰腺健康风险高危", "#ed564e", R.mipmap.icon_result_red},
        };
        for (Object[] band : bands) {
            QueResultActivity activity = open((Integer) band[0]);
            TextView result = text(activity, R.id.tvResult);
            assertEquals(band[1], result.getText().toString());
            assertEquals(Color.parseColor((String) band[2]), result.getCurrentTextColor());
            assertEquals(band[3], shadowOf(activity.findViewById(R.id.imgResult).getBackground()).getCreatedFromResId());
        }
    }
}
