/*
 * Connects GuessIdiomActivity to its layout. The constructor looks up five required views by id
 * and assigns them to the activity's fields. It then attaches debounced click listeners to the
 * answer, pre and next views, and each of them calls the activity's one onClick method. unbind
 * reverses this by nulling the fields and detaching the listeners, and it can succeed only once.
 */
package torrifen.com.yyds.activity.guess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;

public class GuessIdiomActivity_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can clear the activity's fields; setting it to null in unbind also marks the
     * binding as cleared.
     */
    private GuessIdiomActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View viewAnswer;

    private View viewPre;

    private View viewNext;

    @UiThread
    public GuessIdiomActivity_ViewBinding(final GuessIdiomActivity target, View source) {
        this.target = target;

        View view;
        // If an id is missing or has another type, findRequiredViewAsType throws an exception that
        // names the field, rather than leaving the field null.
        target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.quest_img, "field 'img'", ImageView.class);
        target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
        target.rvChoose = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'rvChoose'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        view = Utils.findRequiredView(source, R.id.answer, "method 'onClick'");
        viewAnswer = view;
        // DebouncingOnClickListener ignores clicks that follow a previous one too closely, so
        // rapid taps on pre or next do not skip several levels at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pre, "method 'onClick'");
        viewPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuessIdiomActivity target = this.target;
        // A second call throws here instead of running on a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.level = null;
        target.img = null;
        target.rvAnswer = null;
        target.rvChoose = null;
        target.topBar = null;

        viewAnswer.setOnClickListener(null);
        viewAnswer = null;
        viewPre.setOnClickListener(null);
        viewPre = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
