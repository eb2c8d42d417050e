/*
 * Drives the category RecyclerView straight from CategoryManager.categoryList. The item count and
 * every bound row read that list by position. A row's look depends only on its wrapper's active
 * flag. A click goes through setCurrentCategory, and its callback forwards the new and previous
 * positions to OnCategoryClickListener, along with the category now at the new position.
 */
package club.dalvevan.pomodoro.delivery.view.catalog

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.view.delivery.managers.CategoryManager

/**
 * The horizontal category strip. It shows the categories the CategoryManager holds, the active one
 * highlighted; a tap makes the tapped category current and reports it.
 */
class CategoryAdapter(
    private val context: Context,
    private val categoryManager: CategoryManager,
    private val listener: OnCategoryClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryVH>() {

    /**
     * There is a single view type, so every row comes from item_category. Passing parent with
     * false gives the row layout params and leaves attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        return CategoryVH(view)
    }

    /**
     * The accent tint with white text marks the active wrapper; grayWhite with the text color
     * marks the others. Both branches always set the colors, because recycled holders keep
     * whatever a previous bind left.
     */
    override fun onBindViewHolder(holder: CategoryVH, position: Int) {
        val wrapper = categoryManager.categoryList[position]
        holder.titleTV.text = wrapper.productsCategory.description.title
        holder.titleTV.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (wrapper.active) R.color.accent else R.color.grayWhite)
        )
        holder.titleTV.setTextColor(
            if (wrapper.active) ContextCompat.getColor(context, android.R.color.white)
            else ContextCompat.getColor(context, R.color.text)
        )
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind, because items can
            // move after binding. NO_POSITION means the holder is no longer bound to an item, so
            // the click is dropped.
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            categoryManager.setCurrentCategory(clicked) { newPosition, prevPosition ->
                listener.onClicked(
                    newPosition,
                    prevPosition,
                    categoryManager.categoryList[newPosition].productsCategory
                )
            }
        }
    }

    /**
     * Positions index directly into the manager's list, so this count and the list must stay in
     * step; the adapter learns of a change only through its notify calls.
     */
    override fun getItemCount(): Int = categoryManager.categoryList.size

    class CategoryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws as soon as the holder is created if item_category_tv is absent,
         * so titleTV can be non-null.
         */
        val titleTV: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_category_tv)
    }
}
