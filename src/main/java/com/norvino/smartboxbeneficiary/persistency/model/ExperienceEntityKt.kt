package com.norvino.smartboxbeneficiary.persistency.model
