/*
 * Holds a Koin qualifier keyed on the ViewModel class type.
 */
package app.lifecycle.type

import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.TypeQualifier

internal val viewModelType = TypeQualifier(ViewModel::class)
