package club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview;

/**
 * Told the new number after each tap on the minus or plus button of an IncrDecrView.
 */
public interface OnNumberChangedListener {
    void onChanged(int currentNumber);
}
