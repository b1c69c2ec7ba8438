/*
 * Supplies a RecyclerView with one CalendarMonthView per month, from the current month through the
 * month of lastDayAvailable. The adapter owns the selection state: start, end, pending end and
 * duration. It hands all of that state to each month view on every bind. Listener and decorators
 * are attached once, when a view is created. The two setters change the state and then rebind
 * every month, since a range can span several pages.
 */
package calendar.picker

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.daysBetween
import app.util.letIfAllNotNull2
import app.util.monthsBetween
import com.norvino.beneficiary.core.calendar.view.CalendarDayView
import com.norvino.beneficiary.core.calendar.view.CalendarMonthView
import com.norvino.beneficiary.core.calendar.view.CalendarWeekView
import org.threeten.bp.LocalDate
import java.util.Locale

class CalendarAdapter(
  private val listener: CalendarListener?,
  private val dayDecorator: CalendarDayView.Decorator?,
  private val weekDecorator: CalendarWeekView.WeekDecorator?,
  private val monthDecorator: CalendarMonthView.MonthDecorator?,
  private var locale: Locale?,
  private var selectedStartDate: LocalDate?,
  private var selectedEndDate: LocalDate?,
  private var duration: Int?,
  lastDayAvailable: LocalDate,
) : RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>() {

  /**
   * Set only by setSelectedRange and passed to month views on bind; setSelectedEndDate leaves it
   * as it is.
   */
  private var pendingEndDate: LocalDate? = null

  // First day of the month shown at the given position, counted from the current month.
  private fun monthAt(position: Int): LocalDate =
    LocalDate.now().withDayOfMonth(1).plusMonths(position.toLong())

  /**
   * The +1 counts the current month itself, so a two-month gap gives three pages.
   */
  private val monthCount =
    LocalDate.now().monthsBetween(lastDayAvailable) + 1

  override fun getItemCount() = monthCount

  override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
    val month = monthAt(position)
    Log.v("CalendarAdapter", "onBindViewHolder($month)")
    holder.view.bind(month, selectedStartDate, selectedEndDate, pendingEndDate, duration, locale)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
    val view = CalendarMonthView(parent.context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      // Assigned once per created view; rebinding a recycled holder keeps these same objects.
      this.listener = this@CalendarAdapter.listener
      this.dayDecorator = this@CalendarAdapter.dayDecorator
      this.weekDecorator = this@CalendarAdapter.weekDecorator
      this.monthDecorator = this@CalendarAdapter.monthDecorator
    }
    Log.v("CalendarAdapter", "onCreateViewHolder($viewType)")
    return MonthViewHolder(view)
  }

  inner class MonthViewHolder(val view: CalendarMonthView) : RecyclerView.ViewHolder(view)

  fun setSelectedEndDate(endDate: LocalDate?) {
    selectedEndDate = endDate
    /**
     * Duration is inclusive: a start on the 1st and an end on the 3rd, two days apart, gives 3. If
     * either date is null, the old duration stays.
     */
    letIfAllNotNull2(selectedStartDate, selectedEndDate) { startDate, selectedDate ->
      duration = startDate.daysBetween(selectedDate) + 1
    }
    notifyDataSetChanged()
  }

  fun setSelectedRange(startDate: LocalDate?, endDate: LocalDate? = null) {
    selectedStartDate = startDate
    // A new start clears the confirmed end and duration; the given end is kept only as pending.
    selectedEndDate = null
    pendingEndDate = endDate
    duration = null
    notifyDataSetChanged()
  }

  companion object {
    const val MAX_ROWS = 8
  }
}
