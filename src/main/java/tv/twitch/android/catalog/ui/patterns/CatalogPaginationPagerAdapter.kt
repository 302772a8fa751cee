/*
 * Binds a fixed number of pages, each inflated from the page layout and labelled with its
 * one-based number. The adapter holds no data beyond the count, so zero pages shows nothing.
 */
package tv.twitch.android.catalog.ui.patterns

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.ui.catalog.R

/**
 * The pages the pagination sample flips through; each page shows its number.
 */
class CatalogPaginationPagerAdapter(
    private val pageCount: Int
) : RecyclerView.Adapter<CatalogPaginationPagerAdapter.PageViewHolder>() {

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pageText: TextView = view.findViewById(R.id.pattern_pagination_page_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pattern_pagination_page, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Positions start at zero, so position 0 reads "Page 1" and position 4 reads "Page 5".
        holder.pageText.text = "Page ${position + 1}"
    }

    override fun getItemCount(): Int = pageCount
}
