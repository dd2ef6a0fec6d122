/*
 * Draws a square matrix on a Canvas, black for true and white for false, painting each cell as a
 * 1-pixel outline and then a fill, and calls onClick on tap with no press indication.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

@Composable
fun QrCode(
	matrix: List<List<Boolean>>,
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	val interactionSource = remember { MutableInteractionSource() }
	Canvas(
		modifier = modifier
			.clickable(
				interactionSource = interactionSource,
				indication = null,
				onClick = onClick
			)
	) {
		// Only the width sets the cell size: a 300-pixel width and 25 rows give 12-pixel cells,
		// and both loops use the row count.
		val cellSize = size.width / matrix.size
		val cellSizeVector = Size(cellSize, cellSize)
		// rowIdx moves along x and colIdx along y, so each inner list is drawn as a column.
		matrix.indices.forEach { rowIdx ->
			matrix.indices.forEach { colIdx ->
				val vector = Offset(rowIdx * cellSize, colIdx * cellSize)
				listOf(stroke, Fill).forEach { style ->
					drawRect(
						color = ((matrix[rowIdx][colIdx]).takeIf { it }?.let { Color.Black }) ?: Color.White,
						topLeft = vector,
						size = cellSizeVector,
						style = style
					)
				}
			}
		}
	}
}

private val stroke = Stroke(width = 1f)
