package xyz.vallano.livewallpaper;

public final class R {
    private R() {}

    public static final class color {
        public static final int addFab = 0x7f05001b;
        public static final int applyButton = 0x7f05001e;
        public static final int cancelFab = 0x7f050030;
        public static final int colorAccent = 0x7f050036;
        public static final int colorPrimary = 0x7f050037;
        public static final int colorPrimaryDark = 0x7f050038;
        public static final int current = 0x7f0500b3;
        public static final int deleteButton = 0x7f0500b4;
        public static final int ic_launcher_background = 0x7f0500e9;
        public static final int internal = 0x7f0500ea;
        public static final int name = 0x7f0502c4;
        public static final int tips = 0x7f0502e7;
        public static final int viewBg = 0x7f050321;

        private color() {}
    }

    public static final class dimen {
        public static final int app_author_link_size = 0x7f060052;
        public static final int app_author_size = 0x7f060053;
        public static final int app_detail_size = 0x7f060054;
        public static final int app_name_size = 0x7f060055;
        public static final int app_version_size = 0x7f060056;
        public static final int card_button_padding = 0x7f06005a;
        public static final int card_button_text_size = 0x7f06005b;
        public static final int card_margin = 0x7f06005c;
        public static final int card_radius = 0x7f06005d;
        public static final int card_scroll_height = 0x7f06005e;
        public static final int card_scroll_padding = 0x7f06005f;
        public static final int card_text_margin = 0x7f060060;
        public static final int content_margin = 0x7f06007c;
        public static final int content_padding = 0x7f06007d;
        public static final int dialog_padding = 0x7f0600b1;
        public static final int fab_margin = 0x7f06024f;
        public static final int main_toolbar_padding = 0x7f0602fc;
        public static final int name_size = 0x7f0603e7;
        public static final int path_size = 0x7f0603f7;
        public static final int reward_image_margin = 0x7f0603fd;
        public static final int reward_text_size = 0x7f0603fe;
        public static final int reward_title_size = 0x7f0603ff;
        public static final int support_author_size = 0x7f060422;
        public static final int thumbnail_height = 0x7f060430;
        public static final int thumbnail_width = 0x7f060431;
        public static final int tips_text_size = 0x7f060432;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_add = 0x7f0700cc;
        public static final int ic_check = 0x7f0700ce;
        public static final int ic_icon = 0x7f0700d0;

        private drawable() {}
    }

    public static final class id {
        public static final int about_toolbar = 0x7f080021;
        public static final int action_about = 0x7f080048;
        public static final int action_remove = 0x7f080059;
        public static final int action_tips = 0x7f08005b;
        public static final int action_toggle_slide = 0x7f08005c;
        public static final int app_author = 0x7f08006c;
        public static final int app_author_link = 0x7f08006d;
        public static final int app_link = 0x7f08006e;
        public static final int app_name = 0x7f08006f;
        public static final int app_version = 0x7f080070;
        public static final int choose_file_button = 0x7f0800ab;
        public static final int coordinator_layout = 0x7f0800d4;
        public static final int name_edit_text = 0x7f0801be;
        public static final int path_edit_text = 0x7f0801ef;
        public static final int recycler_view = 0x7f080202;
        public static final int thumbnail = 0x7f08028e;
        public static final int apply_button = 0x7f080071;
        public static final int current = 0x7f0800d9;
        public static final int internal = 0x7f08014a;
        public static final int name = 0x7f0801bd;
        public static final int path = 0x7f0801ed;
        public static final int remove_button = 0x7f080203;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about = 0x7f0b001c;
        public static final int activity_main = 0x7f0b0021;
        public static final int add_wallpaper_dialog = 0x7f0b0026;
        public static final int content_about = 0x7f0b0037;
        public static final int content_main = 0x7f0b0038;
        public static final int tips_dialog = 0x7f0b00d0;
        public static final int wallpaper_card = 0x7f0b0127;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_main = 0x7f0c0002;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_foreground = 0x7f0d0001;
        public static final int ic_launcher_round = 0x7f0d0002;

        private mipmap() {}
    }

    public static final class raw {
        public static final int fragment_20 = 0x7f0f0000;
        public static final int fragment_30 = 0x7f0f0001;
        public static final int vertex_20 = 0x7f0f0002;
        public static final int vertex_30 = 0x7f0f0003;

        private raw() {}
    }

    public static final class string {
        public static final int action_about = 0x7f10001b;
        public static final int action_allow_slide = 0x7f10001c;
        public static final int action_apply = 0x7f10001d;
        public static final int action_disallow_slide = 0x7f10001e;
        public static final int action_remove = 0x7f10001f;
        public static final int action_tips = 0x7f100020;
        public static final int add_wallpaper = 0x7f100022;
        public static final int app_author = 0x7f100025;
        public static final int app_author_link = 0x7f100026;
        public static final int app_detail = 0x7f100027;
        public static final int app_link = 0x7f100028;
        public static final int app_version = 0x7f10002a;
        public static final int applied_wallpaper = 0x7f10002c;
        public static final int cancel = 0x7f100034;
        public static final int choose = 0x7f100039;
        public static final int choose_file = 0x7f10003a;
        public static final int choose_wallpaper = 0x7f10003b;
        public static final int choose_wallpaper_title = 0x7f10003c;
        public static final int current = 0x7f10006d;
        public static final int default_failed = 0x7f10006e;
        public static final int empty_name_or_path = 0x7f100080;
        public static final int enter_wallpaper_name = 0x7f100081;
        public static final int internal = 0x7f100095;
        public static final int invalid_path = 0x7f100096;
        public static final int name = 0x7f1000e5;
        public static final int ok = 0x7f1000f3;
        public static final int path = 0x7f1000f5;
        public static final int remove_tips = 0x7f1000fd;
        public static final int same_wallpaper = 0x7f100106;
        public static final int slide_warning = 0x7f10010e;
        public static final int tips_content = 0x7f10012a;
        public static final int wallpaper_description = 0x7f1001af;
        public static final int wallpaper_thumbnail = 0x7f1001b2;
        public static final int fire_rain = 0x7f100088;
        public static final int gles_version = 0x7f10008b;
        public static final int no_thumbnail = 0x7f1000ea;
        public static final int removed_invalid_card = 0x7f1000fe;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme_AppBarOverlay = 0x7f110009;
        public static final int AppTheme_PopupOverlay = 0x7f11000a;

        private style() {}
    }

    public static final class transition {
        public static final int slide_end = 0x7f130000;
        public static final int slide_start = 0x7f130001;

        private transition() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f140000;
        public static final int wallpaper = 0x7f140007;

        private xml() {}
    }
}
