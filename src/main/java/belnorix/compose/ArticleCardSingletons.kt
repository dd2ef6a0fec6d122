/*
 * Provides one composable lambda that draws the article card icon, tinted with the
 * selection-handle colour and without a content description, so accessibility services treat it as
 * decorative.
 */
package belnorix.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors

// Ikon på 16 dp til artikelkortet.
internal object ArticleCardSingletons {
    /**
     * Because this is a val on an object, every caller shares the same lambda instance rather than
     * creating a new one when recomposing.
     */
    val articleIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.articleCardIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.selectionHandle,
        )
    }
}
