package ai.inflection.pi.discover

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Makes a grid item span all columns of the grid.
class FullRowSpan(private val gridColumnCount: Int) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(it: LazyGridItemSpanScope): GridItemSpan {
        // Checked on every span call, not at construction; zero or negative counts throw
        // IllegalArgumentException.
        require(gridColumnCount > 0) { "The span value should be higher than 0" }
        return GridItemSpan(gridColumnCount)
    }
}
