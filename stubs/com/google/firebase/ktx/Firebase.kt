// Stand-in for the Firebase KTX entry point (com.google.firebase:firebase-common-ktx, not served by
// the registry): the receiver of the Firebase.* extension properties.
package com.google.firebase.ktx

object Firebase
