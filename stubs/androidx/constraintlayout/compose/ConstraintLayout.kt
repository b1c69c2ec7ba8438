// Stand-in for androidx.constraintlayout.compose (constraintlayout-compose is not served by the registry): only the
// members that app/upcoming/ui/* calls (ConstraintLayout, createRefs, Modifier.constrainAs, ConstrainScope with
// start/end/top/bottom/parent/width/height, Dimension.fillToConstraints/value). A small solver places each child:
// a side linked on one edge sits at that anchor plus its margin, a side linked on both edges is centred between them
// (or stretched with fillToConstraints), and two children linked to each other form a spread chain.
package androidx.constraintlayout.compose

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** How a child's width or height is chosen. */
class Dimension private constructor(internal val kind: Int, internal val value: Dp) {
    companion object {
        internal const val WRAP = 0
        internal const val FILL = 1
        internal const val FIXED = 2

        val wrapContent: Dimension = Dimension(WRAP, 0.dp)
        val fillToConstraints: Dimension = Dimension(FILL, 0.dp)
        fun value(dp: Dp): Dimension = Dimension(FIXED, dp)
    }
}

class VerticalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val end: Boolean)

class HorizontalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val bottom: Boolean)

internal class Link(val ref: ConstrainedLayoutReference, val toEnd: Boolean, val margin: Dp)

/** A child of a ConstraintLayout (or its parent); its four edges are the anchors others link to. */
class ConstrainedLayoutReference internal constructor(internal val isParent: Boolean = false) {
    val start: VerticalAnchor = VerticalAnchor(this, false)
    val end: VerticalAnchor = VerticalAnchor(this, true)
    val top: HorizontalAnchor = HorizontalAnchor(this, false)
    val bottom: HorizontalAnchor = HorizontalAnchor(this, true)

    internal var constrain: (ConstrainScope.() -> Unit)? = null
}

class ConstrainedLayoutReferences internal constructor(private val refs: List<ConstrainedLayoutReference>) {
    /**
     * Only eight references can be destructured from createRefs here. The library's
     * ConstrainedLayoutReferences offers component1 through component16.
     */
    operator fun component1() = refs[0]
    operator fun component2() = refs[1]
    operator fun component3() = refs[2]
    operator fun component4() = refs[3]
    operator fun component5() = refs[4]
    operator fun component6() = refs[5]
    operator fun component7() = refs[6]
    operator fun component8() = refs[7]
}

class VerticalAnchorable internal constructor() {
    internal var link: Link? = null

    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp) {
        link = Link(anchor.ref, anchor.end, margin)
    }
}

class HorizontalAnchorable internal constructor() {
    internal var link: Link? = null

    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp) {
        link = Link(anchor.ref, anchor.bottom, margin)
    }
}

/** The receiver of a constrainAs block. */
class ConstrainScope internal constructor(val parent: ConstrainedLayoutReference) {
    val start = VerticalAnchorable()
    val end = VerticalAnchorable()
    val top = HorizontalAnchorable()
    val bottom = HorizontalAnchorable()
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
}

@LayoutScopeMarker
class ConstraintLayoutScope internal constructor() {
    internal val parent = ConstrainedLayoutReference(isParent = true)
    private val created = ArrayList<ConstrainedLayoutReference>()
    private var next = 0

    internal fun reset() {
        next = 0
    }

    /** The same references on every recomposition, so they can be remembered and linked across siblings. */
    fun createRef(): ConstrainedLayoutReference {
        if (next == created.size) created.add(ConstrainedLayoutReference())
        return created[next++]
    }

    fun createRefs(): ConstrainedLayoutReferences = ConstrainedLayoutReferences(List(8) { createRef() })

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        ref.constrain = constrainBlock
        return this.layoutId(ref)
    }
}

@Composable
fun ConstraintLayout(
    modifier: Modifier = Modifier,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    val scope = androidx.compose.runtime.remember { ConstraintLayoutScope() }
    Layout(
        modifier = modifier,
        content = {
            scope.reset()
            scope.content()
        }
    ) { measurables, constraints ->
        val n = measurables.size
        val refs = measurables.map { it.parentDataRef() }
        val specs = refs.map { ref -> ConstrainScope(scope.parent).also { s -> ref?.constrain?.invoke(s) } }
        val index = HashMap<ConstrainedLayoutReference, Int>().apply { refs.forEachIndexed { i, r -> if (r != null) put(r, i) } }
        val rtl = layoutDirection == LayoutDirection.Rtl

        // Horizontal: widths of wrapped children come from their intrinsic width.
        val w = IntArray(n) { -1 }
        val x = IntArray(n) { Int.MIN_VALUE }
        val maxW = if (constraints.hasBoundedWidth) constraints.maxWidth else Constraints.Infinity
        for (i in 0 until n) {
            when (specs[i].width.kind) {
                Dimension.FIXED -> w[i] = specs[i].width.value.roundToPx()
                Dimension.WRAP -> w[i] = minOf(measurables[i].maxIntrinsicWidth(Constraints.Infinity), maxW)
            }
        }
        // An unbounded width wraps to the widest single child and ignores margins and children
        // placed side by side. ConstraintLayout wraps to the full extent of its constrained
        // children.
        val parentW = if (constraints.hasBoundedWidth) constraints.maxWidth else (w.maxOrNull() ?: 0).coerceAtLeast(constraints.minWidth)
        solveAxis(n, specs.map { it.start.link }, specs.map { it.end.link }, specs.map { it.width.kind }, w, x,
            index, parentW) { it.roundToPx() }

        // Vertical: wrapped and fixed heights are measured now, stretched ones once their anchors are known.
        val placeables = arrayOfNulls<Placeable>(n)
        val h = IntArray(n) { -1 }
        val y = IntArray(n) { Int.MIN_VALUE }
        for (i in 0 until n) {
            val width = w[i].coerceAtLeast(0)
            when (specs[i].height.kind) {
                Dimension.FIXED -> {
                    val hh = specs[i].height.value.roundToPx()
                    placeables[i] = measurables[i].measure(Constraints.fixed(width, hh)); h[i] = hh
                }
                Dimension.WRAP -> {
                    val maxH = if (constraints.hasBoundedHeight) constraints.maxHeight else Constraints.Infinity
                    val p = measurables[i].measure(Constraints(width, width, 0, maxH)); placeables[i] = p; h[i] = p.height
                }
            }
        }
        val parentH = if (constraints.hasFixedHeight) constraints.maxHeight else -1
        val resolvedH = solveAxis(n, specs.map { it.top.link }, specs.map { it.bottom.link }, specs.map { it.height.kind },
            h, y, index, parentH) { it.roundToPx() }
        for (i in 0 until n) if (placeables[i] == null) {
            placeables[i] = measurables[i].measure(Constraints.fixed(w[i].coerceAtLeast(0), h[i].coerceAtLeast(0)))
        }
        val layoutW = parentW.coerceIn(constraints.minWidth, constraints.maxWidth)
        val layoutH = resolvedH.coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(layoutW, layoutH) {
            for (i in 0 until n) {
                val px = if (x[i] == Int.MIN_VALUE) 0 else x[i]
                val py = if (y[i] == Int.MIN_VALUE) 0 else y[i]
                val p = placeables[i]!!
                p.place(if (rtl) layoutW - px - p.width else px, py)
            }
        }
    }
}

private fun Measurable.parentDataRef(): ConstrainedLayoutReference? = layoutId as? ConstrainedLayoutReference

/**
 * Resolves one axis: pos/size hold the known values (-1 / MIN_VALUE when unknown). parentSize is -1 when the parent
 * wraps its content; it is then taken from the children resolved without it. Returns the parent size used.
 */
private fun solveAxis(
    n: Int,
    startLinks: List<Link?>,
    endLinks: List<Link?>,
    kinds: List<Int>,
    size: IntArray,
    pos: IntArray,
    index: Map<ConstrainedLayoutReference, Int>,
    parentSizeIn: Int,
    px: (Dp) -> Int
): Int {
    var parentSize = parentSizeIn
    fun anchor(l: Link): Int? {
        if (l.ref.isParent) return if (!l.toEnd) 0 else if (parentSize >= 0) parentSize else null
        val j = index[l.ref] ?: return null
        if (pos[j] == Int.MIN_VALUE || size[j] < 0) return null
        return if (l.toEnd) pos[j] + size[j] else pos[j]
    }
    fun done() = (0 until n).all { pos[it] != Int.MIN_VALUE && size[it] >= 0 }
    while (!done()) {
        var progress = false
        for (i in 0 until n) {
            if (pos[i] != Int.MIN_VALUE && size[i] >= 0) continue
            val s = startLinks[i]; val e = endLinks[i]
            val sa = s?.let { anchor(it)?.plus(px(it.margin)) }
            val ea = e?.let { anchor(it)?.minus(px(it.margin)) }
            if (kinds[i] == Dimension.FILL) {
                if (sa != null && ea != null) { pos[i] = sa; size[i] = (ea - sa).coerceAtLeast(0); progress = true }
                else if (s == null && e == null && parentSize >= 0) { pos[i] = 0; size[i] = parentSize; progress = true }
            } else if (size[i] >= 0) {
                val p = when {
                    s != null && e != null -> if (sa != null && ea != null) (sa + ea - size[i]) / 2 else null
                    s != null -> sa
                    e != null -> ea?.minus(size[i])
                    else -> 0
                }
                if (p != null) { pos[i] = p; progress = true }
            }
        }
        if (progress) continue
        // A chain of two children linked to each other: spread them between their outer anchors.
        for (a in 0 until n) {
            val ae = endLinks[a] ?: continue
            val b = index[ae.ref] ?: continue
            val bs = startLinks[b] ?: continue
            if (ae.toEnd || !bs.toEnd || index[bs.ref] != a) continue
            if (pos[a] != Int.MIN_VALUE || pos[b] != Int.MIN_VALUE) continue
            val sa = startLinks[a]?.let { anchor(it)?.plus(px(it.margin)) } ?: continue
            val eb = endLinks[b]?.let { anchor(it)?.minus(px(it.margin)) } ?: continue
            val inner = px(ae.margin) + px(bs.margin)
            if (kinds[a] == Dimension.FILL) size[a] = -1
            if (kinds[b] == Dimension.FILL) size[b] = -1
            val fills = listOf(a, b).count { kinds[it] == Dimension.FILL }
            val fixed = listOf(a, b).filter { kinds[it] != Dimension.FILL }.sumOf { size[it].coerceAtLeast(0) }
            val free = (eb - sa - inner - fixed).coerceAtLeast(0)
            if (fills > 0) {
                listOf(a, b).filter { kinds[it] == Dimension.FILL }.forEach { size[it] = free / fills }
                pos[a] = sa; pos[b] = sa + size[a] + inner
            } else {
                val gap = free / 3
                pos[a] = sa + gap; pos[b] = pos[a] + size[a] + inner + gap
            }
            progress = true
        }
        if (progress) continue
        if (parentSize < 0) {
            parentSize = (0 until n).filter { pos[it] != Int.MIN_VALUE && size[it] >= 0 }
                .maxOfOrNull { pos[it] + size[it] } ?: 0
            continue
        }
        // Whatever is still unresolved (links to missing references) starts at the parent's start edge.
        for (i in 0 until n) {
            if (size[i] < 0) size[i] = 0
            if (pos[i] == Int.MIN_VALUE) pos[i] = 0
        }
    }
    if (parentSize < 0) parentSize = (0 until n).maxOfOrNull { pos[it] + size[it] } ?: 0
    return parentSize
}
