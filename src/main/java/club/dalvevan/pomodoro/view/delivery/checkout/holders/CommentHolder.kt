/*
 * A RecyclerView row for the checkout comment. It shows a title only when the section asks for
 * headers, and an edit field whose text is copied into the bound Comment on every change. from
 * inflates item_comment, and bind fills the row. The only state kept between binds is the current
 * TextWatcher: bind swaps in a new one each time, so a recycled row writes only to the model it
 * was last bound to.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.view.delivery.checkout.Comment

import com.yariksoffice.lingver.Lingver

class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val commentTitle: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.comment_title)
    private val commentEt: AppCompatEditText = ViewCompat.requireViewById(itemView, R.id.comment_et)
    private var watcher: TextWatcher? = null

    /**
     * The field shows the model's comment and writes every edit back to it, so the order is built
     * with the text typed here.
     */
    fun bind(model: Comment) {
        // showHeaders is nullable, and both null and false hide the title.
        commentTitle.visibility = if (model.section.showHeaders == true) View.VISIBLE else View.GONE
        // The title text comes from Utils.getTitleFromConfig, given the current Lingver language,
        // the section's translations and its title.
        commentTitle.text = Utils.getTitleFromConfig(
            Lingver.getInstance().getLanguage(),
            model.section.allTranslations,
            model.section.translations?.title
        )
        // The watcher of an earlier bind is removed first, so a recycled row edits only its model.
        watcher?.let { commentEt.removeTextChangedListener(it) }
        // setText runs only when the text differs, so rebinding the same model keeps the typed
        // text and cursor. It also runs before the new watcher is added, so the model is not
        // written back with its own value.
        if (commentEt.text?.toString() != model.comment) commentEt.setText(model.comment)
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable stores an empty string, never null.
                model.comment = s?.toString() ?: ""
            }
        }
        commentEt.addTextChangedListener(watcher)
    }

    companion object {
        /**
         * The parent is passed only for layout params; attachToRoot false leaves adding the view
         * to RecyclerView.
         */
        fun from(parent: ViewGroup): CommentHolder {
            return CommentHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
            )
        }
    }
}
