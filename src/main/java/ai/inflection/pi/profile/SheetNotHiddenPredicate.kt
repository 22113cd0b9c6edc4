/*
 * Vetoes any sheet move to Hidden, so ProfileView's feedback form sheet stays until its buttons
 * close it.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ai.inflection.pi.profile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

object SheetNotHiddenPredicate : (SheetValue) -> Boolean {
    override fun invoke(newValue: SheetValue): Boolean {
        return newValue != SheetValue.Hidden
    }
}
