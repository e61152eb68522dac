#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack the AARs that maven-dependency-plugin copied into
# target/aar, put their classes beside the app's and make R with aapt from all their resources.
set -eu
t=target
res=() pkgs=()
for dir in main test; do
  out=$t/classes; [ $dir = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t/aar/$dir"/*.aar; do
    x=$t/aar/x/$(basename "$aar" .aar)
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$jar" ] && unzip -l "$jar" | grep -q '\.class$'; then
        unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
      fi
    done
    if [ $dir = main ]; then
      [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
      [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
