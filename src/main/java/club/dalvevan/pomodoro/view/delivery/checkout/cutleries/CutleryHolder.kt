/*
 * Binds one cutlery row and keeps its checkbox, its counter and the Cutlery model in step. User
 * changes are written straight into the model held by the adapter's list. isSelected is stored as
 * 1 or 0 and converted with toBoolean and toInt. Checking the box sets the counter to 1 and
 * unchecking sets it to 0. A counter that reaches 0 unchecks the box and hides the counter.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.cutleries

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.databinding.ItemCutleryBinding
import club.dalvevan.pomodoro.models.Cutlery
import club.dalvevan.pomodoro.usecases.library.base.util.toBoolean
import club.dalvevan.pomodoro.usecases.library.base.util.toInt
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.OnNumberChangedListener

class CutleryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemCutleryBinding.bind(itemView)

    fun bind(model: Cutlery) {
        binding.apply {
            viewCutleryTitle.text = model.description.title
            // The listener of an earlier bind is detached first, so setting the state does not
            // change the cutlery bound before.
            viewCutleryCheckbox.setOnCheckedChangeListener(null)
            viewCutleryCheckbox.isChecked = model.isSelected.toBoolean()
            cutleryCounter.setMaxNumber(model.maxCount)
            cutleryCounter.visibility = if (model.isSelected == 1) View.VISIBLE else View.GONE
            if (model.isSelected.toBoolean()) {
                // A selected cutlery stored with quantity 0 is shown as 1 and saved as 1, so a
                // selected row never keeps a zero quantity.
                if (model.quantity == 0) {
                    cutleryCounter.setCurrentNumber(1)
                    model.quantity = 1
                } else {
                    cutleryCounter.setCurrentNumber(model.quantity)
                }
            }
            // Tapping the title flips the checkbox, which runs the checked listener set below.
            viewCutleryTitle.setOnClickListener {
                viewCutleryCheckbox.isChecked = !viewCutleryCheckbox.isChecked
            }
            // This listener is attached only after the initial state is applied, so binding itself
            // never resets the counter or the model.
            viewCutleryCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) cutleryCounter.setCurrentNumber(0)
                else cutleryCounter.setCurrentNumber(1)
                model.isSelected = isChecked.toInt()
            }
            cutleryCounter.setOnNumberChangedListener(object : OnNumberChangedListener {
                override fun onChanged(currentNumber: Int) {
                    // A count of 0 deselects the row. For example, decrementing from 1 to 0 sets
                    // isSelected to 0 and unchecks the box, whose listener sets the counter to 0
                    // again. Any other count marks the row selected, and the count becomes the
                    // quantity.
                    if (currentNumber == 0) {
                        model.isSelected = 0
                        viewCutleryCheckbox.isChecked = false
                        cutleryCounter.visibility = View.GONE
                    } else {
                        model.isSelected = 1
                        cutleryCounter.visibility = View.VISIBLE
                    }
                    model.quantity = currentNumber
                }
            })
        }
    }
}
