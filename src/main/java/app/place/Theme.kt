/*
 * Fixed set of themes, each carrying a short string code.
 */
package app.place

enum class Theme(val code : String){
    ADVENTURE("ADV"),
    GASTRONOMY("GAS"),
    STAY("STA"),
    WELLNESS("WEL"),
    MULTITHEMATIC("MTT")
}
