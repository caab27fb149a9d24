package indicator

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cc.module_material.bean.IndicatorInfo
import com.cc.module_material.databinding.ViewTabTypeLayoutBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The category strip's adapter: one title (view_tab_type_layout) per category, the selected one
 * bold; a tap on a title reports its position to the click listener.
 */
class IndicatorController(private var list: MutableList<IndicatorInfo>?) : CommonNavigatorAdapter() {

    /** The categories shown: none (an empty list) until they are set. */
    val items: MutableList<IndicatorInfo>?
        get() = list ?: mutableListOf()

    private var listener: OnIndicatorClickListener? = null

    interface OnIndicatorClickListener {
        fun onIndicatorClick(position: Int)
    }

    fun setOnIndicatorClickListener(listener: OnIndicatorClickListener) {
        this.listener = listener
    }

    /** Replaces the categories and rebuilds the strip. */
    fun setItems(list: List<IndicatorInfo>) {
        // The given list is copied, so later changes by the caller don't reach the strip until
        // setItems is called again.
        this.list = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * A null list counts as zero titles.
     */
    override fun getCount(): Int = items?.size ?: 0

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return TitleView(context).apply {
            // items turns a null list into an empty one, so this read fails only for an index past
            // the current size.
            title.text = items?.get(index)?.name
            // The listener is read at tap time, so one set after the titles were built still gets
            // taps. With none set, a tap does nothing.
            setOnClickListener { listener?.onIndicatorClick(index) }
        }
    }

    /**
     * No indicator is drawn. Selection shows only as the bold title.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null

    class TitleView(context: Context) : FrameLayout(context), IPagerTitleView {
        val title = ViewTabTypeLayoutBinding.inflate(LayoutInflater.from(context), this, true).tvTabName

        override fun onSelected(index: Int, totalCount: Int) {
            title.typeface = Typeface.DEFAULT_BOLD
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            title.typeface = Typeface.DEFAULT
        }
    }
}
