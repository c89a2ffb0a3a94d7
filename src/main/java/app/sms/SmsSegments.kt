package app.sms

/** How many SMS segments this text is sent as, with the encoding picked to fit it. */
fun String.countSegments(): Int = SmsMessage(this).getSegmentCount()
