#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars, puts their classes into target/classes,
# re-maps compact-calendar-view to AndroidX, rewrites the aars' res for aapt v1, and has
# Debian's aapt make R and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r

packages=()
resdirs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        jar=$dir/classes.jar
        if [[ $name == compact-calendar-view* ]]; then
            printf '%s\n' 'rule android.support.v4.view.GestureDetectorCompat androidx.core.view.GestureDetectorCompat' \
                'rule android.support.annotation.** androidx.annotation.@1' > $T/jarjar/rules.txt
            java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process $T/jarjar/rules.txt "$jar" "$dir/mapped.jar"
            jar=$dir/mapped.jar
        fi
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
        for lib in "$dir"/libs/*.jar; do
            [ -f "$lib" ] && { unzip -q -o "$lib" -d $T/classes -x 'META-INF/*' || true; }
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads none of the aapt2-only forms: rewrite them in this copy.
            rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v[4-9][0-9]*
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's{(<declare-styleable.*?</declare-styleable>)}{ my $b = $1; $b =~ s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $b =~ s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $b }gse' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -d "$dir/res" ]; then
        resdirs+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${resdirs[@]}" \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
