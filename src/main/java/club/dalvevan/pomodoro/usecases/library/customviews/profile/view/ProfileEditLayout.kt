package club.dalvevan.pomodoro.usecases.library.customviews.profile.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import club.dalvevan.pomodoro.R

/**
 * The fields of the user data form, one row each: a title over an input, or over a list to choose
 * from when the field has options. Every change is written into the field's ProfileItemData and
 * reported to the listener.
 */
class ProfileEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var items: List<ProfileItemData> = emptyList()
    private var model: ProfileEditModel = ProfileEditModel.CREATE
    private var listener: OnChangedListener? = null

    init {
        orientation = VERTICAL
    }

    fun setInitData(items: List<ProfileItemData>, model: ProfileEditModel, listener: OnChangedListener) {
        this.model = model
        this.listener = listener
        update(items)
    }

    /**
     * Shows the given fields instead of the current ones.
     */
    fun update(items: List<ProfileItemData>) {
        this.items = items
        removeAllViews()
        items.forEach { addView(createRow(it)) }
        listener?.onChanged()
    }

    /**
     * The fields shown, with the values entered so far.
     */
    fun getItems(): List<ProfileItemData> = items

    private fun createRow(item: ProfileItemData): View {
        val row = LayoutInflater.from(context).inflate(R.layout.item_profile_edit, this, false)
        row.find<AppCompatTextView>(R.id.item_profile_edit_title).text = item.title
        val input = row.find<AppCompatEditText>(R.id.item_profile_edit_input)
        val choice = row.find<AppCompatSpinner>(R.id.item_profile_edit_choice)

        val options = item.options
        if (options == null) {
            choice.visibility = View.GONE
            input.visibility = View.VISIBLE
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            input.setText(item.value.orEmpty())
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    item.value = s?.toString()?.trim()
                    listener?.onChanged()
                }
            })
        } else {
            input.visibility = View.GONE
            choice.visibility = View.VISIBLE
            // The first entry stands for "nothing chosen".
            val names = listOf(context.getString(R.string.profile_edit_choose)) + options.map { it.second }
            choice.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, names)
            val selected = options.indexOfFirst { it.first == item.value }
            choice.setSelection(if (selected >= 0) selected + 1 else 0, false)
            choice.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val value = if (position == 0) null else options[position - 1].first
                    if (value != item.value) {
                        item.value = value
                        listener?.onChanged()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        return row
    }
}

/**
 * The view with the id inside this one; the layout always has it.
 */
private fun <T : View> View.find(@IdRes id: Int): T = ViewCompat.requireViewById(this, id)
