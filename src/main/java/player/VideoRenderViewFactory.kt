package player

import android.content.Context
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.render.IRenderView
import xyz.doikki.videoplayer.render.RenderViewFactory
import xyz.doikki.videoplayer.render.TextureRenderView

/**
 * Render views for full-screen wallpapers: the video always fills the page, cropped at its edges.
 */
class VideoRenderViewFactory : RenderViewFactory() {

    override fun createRenderView(context: Context): IRenderView = object : TextureRenderView(context) {
        // Any scale type the player asks for is replaced with center crop, so the video always
        // fills the view.
        override fun setScaleType(scaleType: Int) {
            super.setScaleType(BaseVideoView.SCREEN_SCALE_CENTER_CROP)
        }
    }

    companion object {
        @JvmStatic
        fun create(): VideoRenderViewFactory = VideoRenderViewFactory()
    }
}
