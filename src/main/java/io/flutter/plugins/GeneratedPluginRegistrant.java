package io.flutter.plugins;

import brightness.ScreenBrightnessPlugin;
import captcha.flutter.SmartCaptchaPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import ru.dorneza.mpcoordinator.nativeservicesplugin.NotificationIntents;
import ru.dorneza.certificatepinning.certificate_pinning_android.CertificatePinningPlugin;
import ru.dorneza.flutter.plugins.samsung_knox.SamsungKnoxPlugin;

/**
 * The app's plugins, in the form the Flutter tool generates: every FlutterEngine (the main one of
 * LaunchActivity, the background one of the service) registers them when it is built.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new NotificationIntents());
        flutterEngine.getPlugins().add(new CertificatePinningPlugin());
        flutterEngine.getPlugins().add(new SmartCaptchaPlugin());
        flutterEngine.getPlugins().add(new SamsungKnoxPlugin());
        flutterEngine.getPlugins().add(new ScreenBrightnessPlugin());
    }
}
