/*
 * Holds the box screen's state: the selected voucher, activity and experience index, loading and
 * error values, the boxes themselves, temporary boxes and saved list layout state.
 */
package app.state

import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.models.box.TemporaryBoxes
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box
import tw.zenlevex.rekotlin.StateType
import java.util.SortedMap

/**
 * The last three fields are var, so they can change on an existing instance, yet equals and
 * hashCode still include them.
 */
data class BoxesState(
  val currentVoucherId: String? = null,

  val currentActivityId: String? = null,


  val currentExperienceIndex: Long? = null,

  val isLoading: Boolean = false,

  val error: AppError? = null,


  val boxes: SortedMap<String, Box> = sortedMapOf(),


  val tempBoxes: TemporaryBoxes = TemporaryBoxes(),

  val layoutManagerState: Parcelable? = null,
  var boxesRetrieved: Boolean = false,
  var refresh: Boolean = false,
  var resetOfflineBottomBarState: Boolean = false,
) : StateType {

  /**
   * Declares nothing itself; it gives companion extension members a receiver.
   */
  companion object
}
