#!/bin/bash
# Resource step of the Maven build (Debian's aapt v1 with framework-res of API 29):
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/{main,test} into
#     target/aars/NAME (test ones into target/test-aars/NAME) and patches each res/ for aapt v1;
#  2. compiles src/main/res with the AARs' res into target/resources.ap_ (the apk Robolectric loads)
#     and writes R.java for the app and, through --extra-packages, for each library package whose
#     classes refer to its R (library classes.jar files carry no R classes).
# usage: aapt.sh BASEDIR TARGETDIR
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

fix_res() { # $1 = an AAR's res dir; rewrites the aapt2-era syntax that aapt v1 rejects
  # folders for API 30+ name framework resources that API 29's framework-res lacks
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  # <id name="x"/> -> <item type="id" name="x"/>; <attr format=".." name="android:x"/> -> <attr name="android:x"/>;
  # <dimen>30%</dimen> -> a fraction item
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # "@id/x" used above its "@+id/x" in one layout
  find "$1" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

for kind in main test; do
  out="$T/aars"; [ $kind = test ] && out="$T/test-aars"
  mkdir -p "$out"
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      [ -d "$d/res" ] && fix_res "$d/res"
    fi
  done
done

RES_ARGS=(-S "$BASE/src/main/res")   # the first -S wins; --auto-add-overlay adds what only libraries define
PKGS=()
for d in "$T"/aars/*/; do
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  # The old Support Library redeclares attrs that AndroidX declares in another format: its res stays out,
  # its R (for prolific's calendar and the swipe layout) is filled from the AndroidX copies.
  case "$(basename "$d")" in com.android.support.*) continue ;; esac
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
done
# An R class only for the packages whose classes refer to it ("pkg/R$..." in classes.jar).
REFS="$T/r-refs.txt"
for d in "$T"/aars/*/; do
  if [ -f "$d/classes.jar" ]; then unzip -p "$d/classes.jar" 2>/dev/null | grep -aoE '[A-Za-z0-9_/$]+/R\$[a-z]+' || true; fi
done | sort -u > "$REFS"
EXTRA=$(for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
          if grep -qF "${p//./\/}/R\$" "$REFS"; then echo "$p"; fi; done | paste -sd: -)
GEN="$T/generated-sources/aapt"; rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_" > "$T/aapt.log" 2>&1; then
  grep -v 'ANDROID_AAPT_IGNORE' "$T/aapt.log" | sort -u >&2; exit 1
fi
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(( ${#RES_ARGS[@]} / 2 )) res dirs"
