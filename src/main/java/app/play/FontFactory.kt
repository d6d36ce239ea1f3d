package app.play

import com.badlogic.gdx.graphics.g2d.freetype.FreeType
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.utils.GdxRuntimeException
import engine.Globals
import g2d.BitmapFont
import g2d.Packer
import g2d.TextureRegion
import graphics.Color
import utils.Array
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sqrt

class FontFactory() {

    val font: BitmapFont

    init {

        val fileHandle = Globals.files.internal("fonts/orbm.ttf")

        val generator = FreeTypeFontGenerator(fileHandle)

        val color = Color.BLACK

        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()

        parameter.a = 25

        parameter.b = color

        parameter.h = 5

        parameter.i = 2

        parameter.g = true

        val data = FreeTypeFontGenerator.FreeTypeBitmapFontData()

        data.a = generator.c + "-" + parameter.a

        val chars = parameter.e.toCharArray()

        val charCount = chars.size

        generator.h(parameter.a)

        val face = generator.b

        val metrics = face.q().b()

        data.d = false

        data.A = FreeType.b(metrics.b()).toFloat()

        data.B = FreeType.b(metrics.f()).toFloat()

        data.y = FreeType.b(metrics.h()).toFloat()

        val baseLine = data.A

        // When the font reports no line height, the tallest printable glyph's height is used
        // instead.
        if (generator.d && data.y == 0f) {

            for (c in 32 until face.l() + 32) {

                if (!generator.f(c)) continue

                val glyphHeight = FreeType.b(face.h().h().b()).toFloat()

                data.y = if (glyphHeight > data.y) glyphHeight else data.y
            }
        }

        data.y += 0f

        if (!generator.f(32) && !generator.f(108)) {

            data.I = face.k().toFloat()
        }

        else {

            data.I = FreeType.b(face.h().h().f()).toFloat()
        }


        for (xChar in data.K) {

            if (!generator.f(xChar.code)) continue

            data.J = FreeType.b(face.h().h().b()).toFloat()

            break
        }

        // A font without any of the x-height characters cannot be used.
        if (data.J == 0f) {

            throw GdxRuntimeException("No x-height character found in font")
        }


        for (capChar in data.L) {

            if (!generator.f(capChar.code)) continue

            val capHeight = FreeType.b(face.h().h().b())

            data.z = (abs(0) + capHeight).toFloat()

            break
        }

        if (!generator.d && data.z == 1f) {

            throw GdxRuntimeException("No cap character found in font")
        }


        // The ascent is reduced by the cap height, so the stored value is the space above
        // capitals.
        data.A -= data.z

        val lineHeight = data.y

        // Down is negative for a font that is not flipped, so the line step is the negated line
        // height.
        data.C = -lineHeight

        run {

            val lineH = ceil(lineHeight).toInt()
            // next power of two, 1 for zero
            val packIntPow2 = { x: Int ->
                if (x == 0) 1 else {
                // Smearing the high bit down then adding 1 rounds up, e.g. 250 becomes 256 and 256
                // stays 256.
                var k= x - 1
                k = k or (k shr 1);
                k = k or (k shr 2);
                k = k or (k shr 4);
                k = k or (k shr 8);
                k = k or (k shr 16);
                k+1 } }
            // The page side is the square root of the total glyph area rounded up to a power of
            // two, e.g. line height 25 and 100 characters gives sqrt(62500) = 250, rounded to 256.
            var pageSize = packIntPow2(sqrt((lineH * lineH * charCount).toDouble()).toInt())

            // Pages are capped at 1024 so large sets go on more pages.
            pageSize = min(pageSize, 1024)

            val strategy = Packer.PackStrategy()

            val packer = Packer(pageSize, pageSize, strategy)

            packer.transparentColor.set(parameter.b)

            packer.transparentColor.alpha = 0f

            // glyph heights decide the packing order, the zero character becomes the missing glyph
            val glyphHeights = IntArray(charCount)
            for (i in 0 until charCount) {
                val c = chars[i]
                glyphHeights[i] = if (generator.f(c.code)) FreeType.b(face.h().h().b()) else 0
                // The zero character is generated first and stored at code 0 as the missing glyph,
                // but only if it has a non-empty size.
                if (c == '\u0000') {
                    val glyph = generator.b('\u0000', parameter, baseLine, packer)
                    if (glyph != null && glyph.width != 0 && glyph.height != 0) {
                        data.l(0, glyph)
                        data.H = glyph
                    }
                }
            }

            // pack the tallest remaining glyph first
            var j = charCount
            while (j > 0) {
                var l = glyphHeights[0]
                var index = 0

                for (i in 1 until j) {
                    val height = glyphHeights[i]
                    if (height > l) {
                        l = height
                        index = i
                    }
                }

                val c = chars[index]

                // Already-created glyphs, such as the zero character, are not generated twice.
                if (data.f(c) == null) {
                    val glyph = generator.b(c, parameter, baseLine, packer)
                    if (glyph != null) data.l(c.code, glyph)
                }

                j--
                glyphHeights[index] = glyphHeights[j]
                val swap = chars[index]
                chars[index] = chars[j]
                chars[j] = swap
            }

            // Generate kerning.
            parameter.f = parameter.f and face.r()

            if (parameter.f) {

                for (i in 0 until charCount) {
                    val first = chars[i]
                    val firstGlyph = data.f(first) ?: continue
                    val firstIndex = face.b(first.code)
                    // The inner loop starts at i, so each pair is visited once and both directions
                    // are added then.
                    for (ii in i until charCount) {
                        val second = chars[ii]
                        val secondGlyph = data.f(second) ?: continue
                        val secondIndex = face.b(second.code)
                        val kerning = face.i(firstIndex, secondIndex)
                        if (kerning != 0) firstGlyph.addKerning(second.code, FreeType.b(kerning))
                        val backKerning = face.i(secondIndex, firstIndex)
                        if (backKerning != 0) secondGlyph.addKerning(first.code, FreeType.b(backKerning))
                    }
                }
            }

            val regions = Array<TextureRegion>()

            data.M = regions

            val first = parameter.h

            val second = parameter.i

            val third = parameter.g

            synchronized(packer) {

                packer.pack(first, second, third)

                // Each packer page gets one region, in page order, inside the lock so pages are
                // not added meanwhile.
                while (regions.size < packer.pages.size) {

                    regions.add(TextureRegion(packer.pages.get(regions.size).texture))
                }
            }
        }

        var spaceGlyph = data.f(' ')

        // Fonts without a space get a synthetic one whose advance is the space width.
        if (spaceGlyph == null) {
            spaceGlyph = BitmapFont.Glyph()
            spaceGlyph.xAdvance = data.I.toInt() + 0
            spaceGlyph.id = 32
            data.l(32, spaceGlyph)
        }

        // A space of zero width is given its advance plus the padding so layout has a width to
        // use.
        if (spaceGlyph.width == 0) {
            spaceGlyph.width = (spaceGlyph.xAdvance + data.v).toInt()
        }

        val regionList = data.M

        // A font with no pages cannot draw anything, so creation fails here.
        if (regionList.size == 0) throw GdxRuntimeException("Unable to create a font with no texture regions.")
        val t = BitmapFont(data, regionList)
        t.ownsTexture = true
        t.flipped = false
        t.cache.roundPositions = false
        data.r(0.05f, 0.05f)
        font = t

        // The generator is released only after every glyph and page has been built.
        generator.a()
    }
}
