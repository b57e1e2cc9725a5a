#!/bin/sh
# Unpacks the AARs that Maven copied into target/aars (target/test-aars for the tests), puts their classes on
# the class paths and has Debian's aapt make R for the app and every library, and the resource package.
set -e
T=$PWD/target
rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"
res="" packages=""
for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    out="$T/classes"
    case "$aar" in "$T"/test-aars/*) out="$T/test-classes" ;; esac
    d="$T/aar/$(basename "$aar" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # aapt v1 does not take some aapt2-era syntax
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${packages#:}" -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
