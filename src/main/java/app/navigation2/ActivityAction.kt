/*
 * Defines a callable action that receives an Activity and returns Unit.
 */
package app.navigation2

import android.app.Activity

interface ActivityAction : (Activity) -> Unit
