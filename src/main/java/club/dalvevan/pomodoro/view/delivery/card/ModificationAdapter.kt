/*
 * Displays a modification group as a RecyclerView list: a header row carrying min/max limits,
 * followed by single-choice rows or counted multi-choice rows. Selection and counts are written
 * straight into the Modification objects held in items. Each accepted change posts
 * notifyDataSetChanged so all rows rebind against the new totals. The total is the sum of counts
 * over multi-choice rows; the header bind and updateValidCountMods turn it into isValidCountMods
 * and report each change through setStateAddBtnRequest, while the owner reads the changed list
 * back through fetchItems.
 */
package club.dalvevan.pomodoro.view.delivery.card

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.ItemModificationHeaderBinding
import club.dalvevan.pomodoro.databinding.ItemModificationMultiplyBinding
import club.dalvevan.pomodoro.databinding.ItemModificationSingleBinding
import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.utils.ViewFormatHelper

/**
 * items must start with a Header at index 0, because getItemViewType treats position 0 as the
 * header whatever it holds and onBindViewHolder casts on that basis. listener is called only from
 * single-choice selection, and setStateAddBtnRequest is invoked after each write to
 * isValidCountMods.
 */
class ModificationAdapter(private val items: ArrayList<ModificationListType>,
                          private val formatHelper: ViewFormatHelper,
                          val listener: OnIngredientCheckListener? = null,
                          private val setStateAddBtnRequest: (() -> Unit)? = null) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written while the header is bound, so it stays false until then, and on each change of a
     * counted option, which may happen while the header is off screen; the owner reads it from the
     * setStateAddBtnRequest callback.
     */
    var isValidCountMods: Boolean = false

    /**
     * Shows the group title and limits and recomputes validity whenever it is bound, which also
     * happens on the rebinds posted by the option rows.
     */
    inner class HeaderHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        internal fun bind(model: ModificationListType.Header) {
            val itemHeaderBinding = ItemModificationHeaderBinding.bind(itemView)
            itemHeaderBinding.blockModificationsTitle.text = model.header.title

            // items.size - 1 is the number of option rows. With exactly one option, and that one
            // single-choice, the header is hidden; ItemSingleHolder hides that lone row too.
            itemHeaderBinding.root.visibility =
                    if (items.size - 1 == 1 && items.last() is ModificationListType.Single) View.GONE else View.VISIBLE

            val min = model.header.modCategoryMin
            val max = model.header.modCategoryMax

            // Limits are shown only when both are set and are not exactly 1/1. For example, min 0
            // / max 3 takes this branch, while 1/1 or a null limit falls to the else branch and
            // counts as valid.
            if ((min != 1 || max != 1) && (min != null && max != null)) {
                // Validity is set here up front; the min check below sets it again from the
                // current total.
                if (min == 0) {
                    // min = 0: any count is valid
                    isValidCountMods = true
                    setStateAddBtnRequest?.invoke()
                }
                itemHeaderBinding.modCountMin.visibility = View.VISIBLE
                itemHeaderBinding.modCountMax.visibility = View.VISIBLE
                // Each limit is formatted into its own string resource before the colors are
                // chosen from the current total.
                itemHeaderBinding.modCountMin.text =
                        String.format(itemView.resources.getString(R.string.min),
                                model.header.modCategoryMin)
                itemHeaderBinding.modCountMax.text =
                        String.format(itemView.resources.getString(R.string.max),
                                model.header.modCategoryMax)

                // Only multi-choice rows are counted, so single-choice selections never count
                // toward the limits.
                val currentCountMods = getCurrentCountMods()
                model.header.modCategoryMin?.let {
                    // Below the minimum, the min label takes the error color and the group is
                    // invalid. For example, with min 2, a total of 1 gives error and false, while
                    // a total of 2 gives accent and true.
                    itemHeaderBinding.modCountMin.setTextColor(
                            if (currentCountMods < it) {
                                isValidCountMods = false
                                setStateAddBtnRequest?.invoke()
                                ContextCompat.getColor(itemHeaderBinding.root.context, R.color.colorError)
                            } else {
                                isValidCountMods = true
                                setStateAddBtnRequest?.invoke()
                                ContextCompat.getColor(itemHeaderBinding.root.context, R.color.accent)
                            })

                    // The max label is highlighted only while the total lies within min..max
                    // inclusive. With min 2 / max 4, totals 2 to 4 show accent and a total of 1
                    // shows disabled.
                    model.header.modCategoryMax?.let { max ->
                        itemHeaderBinding.modCountMax.setTextColor(
                                if ((it <= currentCountMods)
                                        && (currentCountMods <= max)) {
                                    ContextCompat.getColor(itemHeaderBinding.root.context, R.color.accent)
                                } else ContextCompat.getColor(itemHeaderBinding.root.context, R.color.disabled)
                        )

                    }
                }
            } else {
                // single-choice variant or no limits set
                isValidCountMods = true
                setStateAddBtnRequest?.invoke()
                itemHeaderBinding.modCountMin.visibility = View.GONE
                itemHeaderBinding.modCountMax.visibility = View.GONE
            }
        }
    }

    /**
     * Radio-style row: choosing it selects this modification with count 1 and clears every other
     * single-choice row to count 0.
     */
    inner class ItemSingleHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        internal fun bind(model: Modification){
            val binding = ItemModificationSingleBinding.bind(itemView)
            setPrice(model, binding.itemModificationOldPrice, binding.itemModificationNewPrice)

            binding.itemModificationTitle.text = model.description.title
            
            binding.itemModificationRb.isChecked = model.isSelected
            // When the group has only one option, the row is hidden and clicks on it are ignored
            // below, so that lone choice keeps its bound state.
            binding.root.visibility =
                    if (items.size - 1 == 1) {
                        View.GONE
                    } else View.VISIBLE

            // The radio button and the title run the same loop, so either one switches the
            // selection.
            binding.itemModificationRb.setOnClickListener {
                if (items.size - 1 == 1) return@setOnClickListener

                for (item in items) {
                    if (item is ModificationListType.Single) {

                        // Selection is decided by model equality. listener and
                        // setStateAddBtnRequest are called for each row that ends up selected.
                        item.modification.isSelected = (model == item.modification)
                        if (item.modification.isSelected) {
                            item.modification.count = 1
                            listener?.onCheckChanged(item.modification)
                            setStateAddBtnRequest?.invoke()
                        }
                        else item.modification.count = 0
                    }
                }
                // The full rebind is posted rather than run inside the click, so the other radio
                // rows refresh their checked state after this handler returns.
                binding.root.post { notifyDataSetChanged() }
            }

            binding.itemModificationTitle.setOnClickListener {
                if (items.size - 1 == 1) return@setOnClickListener

                for (item in items) {
                    if (item is ModificationListType.Single) {

                        item.modification.isSelected = (model == item.modification)
                        if (item.modification.isSelected) {
                            item.modification.count = 1
                            listener?.onCheckChanged(item.modification)
                            setStateAddBtnRequest?.invoke()
                        }
                        else item.modification.count = 0
                    }
                }
                binding.root.post { notifyDataSetChanged() }
            }
        }
    }

    /**
     * Counted multi-choice row: the checkbox selects it with count 1, and plus and minus change
     * the count. Once the group total equals the header maximum, an unselected row cannot be added
     * and plus does nothing.
     */
    inner class ItemMultiplyHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        internal fun bind(model: Modification){
            val binding = ItemModificationMultiplyBinding.bind(itemView)
            setPrice(model, binding.itemModificationOldPrice, binding.itemModificationNewPrice)

            binding.itemModificationTitle.text = model.description.title
            // At the maximum, rows not yet selected are greyed out. Selected rows keep their
            // normal colors so they can still be reduced or unchecked.
            binding.itemModificationTitle.setTextColor(
                    if (isMaxCountMods() && (!model.isSelected)) {
                        ContextCompat.getColor(binding.root.context, R.color.disabled)
                    } else ContextCompat.getColor(binding.root.context, R.color.text))
            binding.itemModificationNewPrice.setTextColor(
                    if (isMaxCountMods() && (!model.isSelected)) {
                        ContextCompat.getColor(binding.root.context, R.color.disabled)
                    } else ContextCompat.getColor(binding.root.context, R.color.accent))
            // The listener is cleared before isChecked is restored, so the listener left by this
            // holder's previous bind, which closes over a different model, does not fire and
            // rewrite counts.
            binding.itemModificationCheckbox.setOnCheckedChangeListener (null)
            // At the maximum, only checked boxes stay enabled, which lets the user uncheck but not
            // add.
            binding.itemModificationCheckbox.isEnabled = if (isMaxCountMods()) {
                model.isSelected
            } else true
            binding.itemModificationCheckbox.isChecked = model.isSelected

            // At the maximum, a title tap may only uncheck. Otherwise toggling isChecked runs the
            // checked-change listener set further down, which updates the model and totals.
            binding.itemModificationTitle.setOnClickListener {

                if (isMaxCountMods()) {
                    if (!binding.itemModificationCheckbox.isChecked) {
                       return@setOnClickListener
                    }
                }
                binding.itemModificationCheckbox.isChecked = !binding.itemModificationCheckbox.isChecked // fires the checkbox listener
            }

            binding.incrDecrViewMinusIv.setOnClickListener {
                // The count is read back from the displayed text, not from the model. For example,
                // 2 becomes 1 and is written to model.count before validity is recomputed.
                var value = binding.incrDecrViewCountTv.text.toString().toInt()
                binding.incrDecrViewCountTv.text = (--value).toString()
                model.count = value
                updateValidCountMods()

                // Reaching 0 unchecks the box. Its listener also resets count and selection and
                // swaps the quantity block back to the price.
                if (binding.incrDecrViewCountTv.text.toString().toInt() == 0) {
                    binding.itemModificationCheckbox.isChecked = false
                    model.isSelected = false
                }
                binding.blockQuantity.post { notifyDataSetChanged() }
            }

            // The plus icon is dimmed at the maximum, and its handler below refuses the tap in
            // that same state. With max 3 and counts 2 + 1, plus does nothing on every row.
            if (isMaxCountMods()) {
                binding.incrDecrViewPlusIv.alpha = 0.3F
            } else binding.incrDecrViewPlusIv.alpha = 1F

            binding.incrDecrViewPlusIv.setOnClickListener {
                if (isMaxCountMods()) {
                    return@setOnClickListener
                }
                // Pressing plus also marks the row selected; for example, a shown count of 1
                // becomes 2.
                model.isSelected = true
                var value = binding.incrDecrViewCountTv.text.toString().toInt()
                binding.incrDecrViewCountTv.text = (++value).toString()

                model.count = value
                updateValidCountMods()
                binding.blockQuantity.post { notifyDataSetChanged() }

            }

            // The count text is written only for selected rows; for unselected rows the quantity
            // block is hidden instead, and the price shows.
            if (model.isSelected) {
                binding.incrDecrViewCountTv.text = (model.count).toString()
                binding.blockQuantity.visibility = View.VISIBLE
                binding.priceId.visibility = View.GONE
            } else {
                binding.blockQuantity.visibility = View.GONE
                binding.priceId.visibility = View.VISIBLE
            }

            // This listener is set last so the state restored above cannot trigger it. Checking
            // always restarts the count at 1 and unchecking sets 0, whatever the counter showed
            // before.
            binding.itemModificationCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.incrDecrViewCountTv.text = (1).toString()
                    model.count = 1
                    model.isSelected = true
                    binding.blockQuantity.visibility = View.VISIBLE
                    binding.priceId.visibility = View.GONE
                } else {
                    binding.incrDecrViewCountTv.text = (0).toString()
                    model.count = 0
                    model.isSelected = false
                    binding.blockQuantity.visibility = View.GONE
                    binding.priceId.visibility = View.VISIBLE
                }
                updateValidCountMods()

                binding.root.post {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A zero price prints as empty text, and any other price gets a "+ " prefix. When oldPrice is
     * present, the old label is shown with strike-through paint next to the new price.
     */
    private fun setPrice(modification: Modification,
                         itemModificationOldPrice: TextView,
                         itemModificationNewPrice: TextView
    ){
        if (modification.oldPrice != null) {
            itemModificationOldPrice.visibility = View.VISIBLE
            itemModificationOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            itemModificationNewPrice.text = if (modification.price == 0.0) "" else "+ " + formatHelper.formatPrice(modification.price)
            itemModificationOldPrice.text = if (modification.oldPrice == 0.0) "" else "+ " + formatHelper.formatPrice(modification.oldPrice)
        } else {
            itemModificationOldPrice.visibility = View.GONE
            itemModificationNewPrice.text =
                    if (modification.price == 0.0) "" else "+ " + formatHelper.formatPrice(modification.price)
        }
    }

    /**
     * Position 0 is always the header row, with no check of its type. Other positions map Single
     * to SINGLE and anything else to MULTIPLY.
     */
    override fun getItemViewType(position: Int): Int {
        return when{
            position == 0 -> ViewType.HEADER
            items[position] is ModificationListType.Single ->  ViewType.SINGLE
            else -> ViewType.MULTIPLY
        }
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int ): RecyclerView.ViewHolder {
        return when(viewType) {
            ViewType.HEADER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_modification_header, parent, false)
                HeaderHolder(view)
            }
            ViewType.SINGLE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_modification_single, parent, false)
                ItemSingleHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_modification_multiply, parent, false)
                ItemMultiplyHolder(view)
            }
        }
    }

    /**
     * Header rows report id 0 and option rows report their modification id; the when covers all
     * three list types.
     */
    override fun getItemId(position: Int): Long = when(val item = items[position]){
        is ModificationListType.Header -> 0L
        is ModificationListType.Single -> item.modification.id.toLong()
        is ModificationListType.Multiply -> item.modification.id.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The casts follow getItemViewType, so each holder gets the list type it was created for,
     * provided index 0 holds the Header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            holder.bind(items[position] as ModificationListType.Header)
        } else if (holder is ItemSingleHolder) {
            holder.bind((items[position] as ModificationListType.Single).modification)
        } else if (holder is ItemMultiplyHolder) {
            holder.bind((items[position] as ModificationListType.Multiply).modification)
        }
    }

    /**
     * Sums counts of multi-choice rows only. For example, counts 2, 0 and 1 give 3, and an empty
     * list gives 0.
     */
    private fun getCurrentCountMods(): Int {
        var currentCountMods = 0

        for (item in items) {
            if (item is ModificationListType.Multiply) {
                currentCountMods += item.modification.count
            }
        }
        return currentCountMods
    }

    /**
     * The header's rule for the current counts: with both limits set, other than 1/1, the total
     * must reach the minimum.
     */
    private fun updateValidCountMods() {
        // Without a header at index 0, nothing is updated and the callback is not invoked.
        val header = (items.firstOrNull() as? ModificationListType.Header)?.header ?: return
        val min = header.modCategoryMin
        val max = header.modCategoryMax
        // For example, min 2 / max 5 with a total of 1 gives false, while 1/1 gives true whatever
        // the total.
        isValidCountMods = min == null || max == null || (min == 1 && max == 1) || getCurrentCountMods() >= min
        setStateAddBtnRequest?.invoke()
    }

    /**
     * True only when the total equals the header maximum exactly; with no header or no maximum it
     * is false. With max 3, totals 0 to 2 give false and 3 gives true.
     */
    private fun isMaxCountMods(): Boolean = run {
        val header = items.firstOrNull()
        val headerMax = if (header is ModificationListType.Header) header.header.modCategoryMax else null
        val currentCountMods = getCurrentCountMods()

        return (headerMax != null &&
                currentCountMods == headerMax)
    }

    /**
     * Returns the adapter's own list, so the caller sees the selection and counts written by the
     * rows.
     */
    fun fetchItems(): ArrayList<ModificationListType> {
        return items
    }
}
