/*
 * Wraps any adapter in a one-row adapter whose single row shows the title above a horizontal
 * RecyclerView driven by that adapter.
 */
package club.dalvevan.pomodoro.view.delivery.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.R

/**
 * One row: the title and, under it, a horizontal list run by the given adapter.
 */
class ContainerAdapter(
    private val adapter: RecyclerView.Adapter<*>,
    private val title: String
) : RecyclerView.Adapter<ContainerAdapter.ContainerVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerVH =
        ContainerVH(LayoutInflater.from(parent.context).inflate(R.layout.item_recommended_container, parent, false))

    override fun onBindViewHolder(holder: ContainerVH, position: Int) {
        holder.titleTv.text = title
        // The adapter is set only when the row does not already hold this same instance. Rebinding
        // the row therefore does not replace the adapter, which would clear and re-create the
        // inner list's views.
        if (holder.recyclerView.adapter !== adapter) holder.recyclerView.adapter = adapter
    }

    /**
     * Always exactly one row, whatever the inner adapter holds, even when it is empty.
     */
    override fun getItemCount(): Int = 1

    class ContainerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTv: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_recommended_container_title_tv)
        val recyclerView: RecyclerView = ViewCompat.requireViewById<RecyclerView>(itemView, R.id.item_recommended_container_rv).apply {
            // The layout manager is set once per holder, when the holder is created.
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }
}
