package club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import club.dalvevan.pomodoro.R;

/**
 * A counter: minus button, number, plus button. Taps move the number by one within
 * [minNumber, maxNumber] and tell the listener; setting the number from code tells nobody. The
 * minus or plus button is dimmed while its limit is reached.
 */
public class IncrDecrView extends LinearLayout implements IIncrDecrView {

    private static final float DISABLED_ALPHA = 0.3f;

    private final AppCompatImageView minusView;
    private final AppCompatTextView countView;
    private final AppCompatImageView plusView;

    private int currentNumber = 0;
    private int minNumber = 0;
    private int maxNumber = Integer.MAX_VALUE;

    @Nullable
    private OnNumberChangedListener listener;

    public IncrDecrView(Context context) {
        this(context, null);
    }

    public IncrDecrView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.incr_decr_view, this, true);
        minusView = findViewById(R.id.incr_decr_view_minus_iv);
        countView = findViewById(R.id.incr_decr_view_count_tv);
        plusView = findViewById(R.id.incr_decr_view_plus_iv);

        minusView.setOnClickListener(v -> changeBy(-1));
        plusView.setOnClickListener(v -> changeBy(1));
        showNumber();
    }

    private void changeBy(int delta) {
        int next = currentNumber + delta;
        if (next < minNumber || next > maxNumber) return;
        currentNumber = next;
        showNumber();
        if (listener != null) listener.onChanged(currentNumber);
    }

    private void showNumber() {
        countView.setText(String.valueOf(currentNumber));
        minusView.setAlpha(currentNumber > minNumber ? 1f : DISABLED_ALPHA);
        plusView.setAlpha(currentNumber < maxNumber ? 1f : DISABLED_ALPHA);
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    /**
     * Shows the given number as it is, without telling the listener.
     */
    @Override
    public void setCurrentNumber(int number) {
        currentNumber = number;
        showNumber();
    }

    /**
     * The number shown, the same as getCurrentNumber().
     */
    public int getNumber() {
        return currentNumber;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
        showNumber();
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        showNumber();
    }

    public void setOnNumberChangedListener(@Nullable OnNumberChangedListener listener) {
        this.listener = listener;
    }
}
