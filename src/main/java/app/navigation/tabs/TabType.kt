/*
 * Declares four tab singletons, which toIndex maps to positions as follows: TabThree 0, TabTwo 1,
 * TabFour 2, TabOne 3.
 */
package app.navigation.tabs

sealed class TabType {
    object TabOne: TabType()
    object TabTwo: TabType()
    object TabThree: TabType()
    object TabFour: TabType()
    companion object {
        /**
         * The when is exhaustive over the sealed subtypes, so a new tab needs its own branch.
         */
        fun toIndex(tab: TabType): Int {
            return when(tab){
                TabThree -> 0
                TabTwo -> 1
                TabFour -> 2
                TabOne -> 3
            }
        }
    }
}
