/*
 * Vetoes any sheet move to Hidden, so ProfileView's support/feedback sheet cannot be swiped shut.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ai.inflection.pi.profile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

object SecondSheetNotHiddenPredicate : (SheetValue) -> Boolean {
    override fun invoke(newValue: SheetValue): Boolean {
        return newValue != SheetValue.Hidden
    }
}
