#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, makes R with Debian's aapt from the app's res and theirs, and writes the
# resources file and the config that Robolectric reads.
set -euo pipefail
T=target
X=$T/aar-x
R=$T/generated-sources/r
rm -rf "$X" "$R"
mkdir -p "$X" "$R" "$T/classes" "$T/test-classes/com/android/tools" src/main/assets
RES=()
PKGS=()
for aar in $(find $T/aar -name '*.aar' | sort); do
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # Forms of aapt2 that aapt (v1) rejects.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
        find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets -J $R -F $T/resources.ap_

# One R per library package, its classes empty subclasses of the app's, so library code finds the same ids.
APP_R=$R/com/zalladex/grammarlib/R.java
sed -i 's/public static final class/public static class/' $APP_R
CLASSES=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' $APP_R)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    [ "$p" = com.zalladex.grammarlib ] && continue
    dir=$R/${p//.//}
    mkdir -p "$dir"
    {
        echo "package $p;"
        echo "public final class R {"
        for c in $CLASSES; do echo "    public static class $c extends com.zalladex.grammarlib.R.$c {}"; done
        echo "}"
    } > "$dir/R.java"
done

# Compiling against the full android-all shows the hidden Context.getUser(), which the public SDK does not
# have and which clashes with AppLib.getUser(): javac gets copies of Context and ContextWrapper whose
# getUser is renamed. At run time Robolectric loads android classes from its own android-all.
ALL=~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
python3 - "$ALL" $T/classes <<'PY'
import sys, zipfile, os
with zipfile.ZipFile(sys.argv[1]) as jar:
    for c in ("android/content/Context.class", "android/content/ContextWrapper.class"):
        out = os.path.join(sys.argv[2], c)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "wb").write(jar.read(c).replace(b"\x01\x00\x07getUser", b"\x01\x00\x07hidUser"))
PY

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalladex.grammarlib
EOF
