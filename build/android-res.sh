#!/usr/bin/env bash
# Android resources for a Maven build without the Android SDK.
# Args: <basedir> <android.out> <classes dir> [extra R packages, comma-separated]
# Needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res).
set -euo pipefail
base=$1; out=$2; classes=$3; extra_r=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
rm -rf "$out/r"
mkdir -p "$out/r" "$classes"

# unpack each AAR copied by maven-dependency-plugin; the copies are removed at exit so that
# the next build sees only the AARs of its own dependency resolution
trap 'rm -rf "$out/aar-files"' EXIT
rm -rf "$out/aars"
for a in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$a" .aar)"
  mkdir -p "$d"
  unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
done
# resource folders for API levels above the framework-res.apk that aapt links against (29) refer to
# framework resources it does not know (material >= 1.6: values-v31 -> @android:color/system_neutral1_1000);
# Robolectric then uses the default-folder versions
find "$out/aars" -path '*/res/*' -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -prune -exec rm -rf {} +
# <macro name="m">value</macro> is aapt2-only (material >= 1.8: "Found tag macro where item is expected"):
# replace every @macro/m by its value, then drop the macro definitions
for d in "$out"/aars/*/res; do
  grep -qs '<macro ' "$d"/values/*.xml || continue
  awk '/<macro name="/ { n = $0; sub(/.*<macro name="/, "", n); sub(/".*/, "", n)
         v = $0; sub(/.*<macro name="[^"]*">/, "", v); sub(/<\/macro>.*/, "", v); gsub(/[\\&|]/, "\\\\&", v)
         print "s|@macro/" n "\\([\"<]\\)|" v "\\1|g" }' "$d"/values/*.xml > "$out/macros.sed"
  grep -rl '@macro/' "$d" | xargs -r sed -i -f "$out/macros.sed"
  sed -i -E '/^[[:space:]]*<macro name=/d' "$d"/values/*.xml
done
# AAR values were written for aapt2; make them digestible for aapt v1:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>  -> <attr name="android:x"/> (no redefinition of framework attrs)
#  <dimen name="x">30%</dimen>            -> <item name="x" type="dimen" format="fraction">30%</item>
#                                            ("Fraction types not allowed", material >= 1.6)
find "$out/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
#  forward references "@id/x" in layouts etc. -> "@+id/x" (aapt v1 needs the id declared first)
find "$out/aars" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

# Framework attributes newer than the API-29 framework-res.apk, with their ids in android.R.attr of the
# SDK that Robolectric runs (android-all 35). core >= 1.7 lists android:lStar in <declare-styleable
# name="ColorStateListItem">, which aapt rejects ("unable to find attribute android:lStar"). Such entries
# are dropped from the AAR res here and put back into the app's R.java after aapt (see below; every library
# R extends it), so that ColorStateListItem_android_lStar exists and indexes the real 0x01010647 in the
# styleable array. Robolectric (SDK 35) knows that attribute; aapt (API 29) does not.
# Add a line here if aapt reports another "unable to find attribute android:X".
newer_fw_attrs=(lStar=0x01010647)
: > "$out/stripped-attrs.txt"
for na in "${newer_fw_attrs[@]}"; do
  n=${na%%=*}; id=${na#*=}
  { grep -rl --include="*.xml" "<attr name=\"android:$n\"" "$out/aars" || true; } | while read -r f; do
    # record "styleable attr id" for each declare-styleable that lists android:$n
    awk -v n="android:$n" -v id="$id" '
      /<declare-styleable/ { s=$0; sub(/.*name="/, "", s); sub(/".*/, "", s) }
      index($0, "<attr name=\"" n "\"") { print s, substr(n, 9), id }' "$f" >> "$out/stripped-attrs.txt"
    sed -i -E "s#<attr name=\"android:$n\"[^>]*/>##g" "$f"
  done
done
sort -u -o "$out/stripped-attrs.txt" "$out/stripped-attrs.txt"

resargs=()
[ -d "$base/src/main/res" ] && resargs+=(-S "$base/src/main/res")
assetargs=()
[ -d "$base/src/main/assets" ] && assetargs+=(-A "$base/src/main/assets")
pkgs=()
for d in "$out"/aars/*/; do
  d=${d%/}
  # classes of the AAR (and jars it bundles) go where javac, kotlinc and surefire see them
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # keep META-INF: kotlinc needs the *.kotlin_module files
    unzip -qo "$j" -d "$classes"
  done
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # an R class only for libraries that have resources (non-empty R.txt)
    [ -n "$p" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
  fi
done

cp "$manifest" "$out/AndroidManifest.xml"
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
# one R.java, the app's, with every resource of the app and the libraries
aapt package -f --auto-add-overlay --no-version-vectors -0 json \
  -M "$manifest" -I "$fw" "${resargs[@]}" ${assetargs[@]+"${assetargs[@]}"} \
  -m -J "$out/r" \
  -F "$out/resources.ap_"
appr="$out/r/${app//.//}/R.java"

# Put the dropped framework attributes back into the styleables of R.java: insert the id into the int[]
# (kept sorted, as obtainStyledAttributes requires), shift the indices behind it, and add the
# <Styleable>_android_<attr> index field that the libraries' compiled code reads.
while read -r sty attr id; do
  [ -n "$sty" ] || continue
  grep -q "int\[\] $sty = {" "$appr" || continue
  awk -v S="$sty" -v A="$attr" -v ID="$id" '
    function hex(h,  i, v) { h = tolower(h); sub(/^0x/, "", h); v = 0
      for (i = 1; i <= length(h); i++) v = v * 16 + index("0123456789abcdef", substr(h, i, 1)) - 1
      return v }
    # pass 1: the array, and the position of ID in it
    NR == FNR { if ($0 ~ ("int\\[\\] " S " = [{]")) inarr = 1
                if (inarr) { body = body $0; if ($0 ~ /}/) { inarr = 0 } }
                next }
    FNR == 1 { b = body; sub(/^[^{]*[{]/, "", b); sub(/}.*/, "", b); gsub(/[ \t]/, "", b)
               n = split(b, v, ","); pos = 0
               for (i = 1; i <= n; i++) if (v[i] != "" && hex(v[i]) < hex(ID)) pos++ }
    # pass 2: rewrite
    $0 ~ ("int\\[\\] " S " = [{]") { skip = 1; ind = $0; sub(/[^ ].*/, "", ind)
      line = $0; sub(/[{].*/, "{", line); print line
      out = ""; k = 0
      for (i = 1; i <= n; i++) { if (v[i] == "") continue
        if (k == pos) out = out (out == "" ? "" : ", ") ID
        out = out (out == "" ? "" : ", ") v[i]; k++ }
      if (k == pos) out = out (out == "" ? "" : ", ") ID
      print ind "    " out; print ind "};"
      print ind "public static final int " S "_android_" A " = " pos ";" }
    skip { if ($0 ~ /}/) skip = 0; next }
    $0 ~ ("public static final int " S "_[A-Za-z0-9_]+ = [0-9]+;") {
      f = $0; sub(/.*= /, "", f); sub(/;.*/, "", f)
      if (f + 0 >= pos) sub(/= [0-9]+;/, "= " (f + 1) ";") }
    { print }' "$appr" "$appr" > "$appr.tmp" && mv "$appr.tmp" "$appr"
done < "$out/stripped-attrs.txt"

# R classes of the libraries (androidx.core.R, com.google.android.material.R, ...): AGP gives each library
# package an R with the app's ids. Here each is a shell whose nested classes extend the app's (made
# non-final for that): the JVM resolves androidx/core/R$styleable.X through the superclass, and javac
# compiles one R instead of one 45,000-line copy per library package.
sed -i -E 's/^(    public static) final (class [a-z]+ \{)/\1 \2/' "$appr"
types=$(sed -n -E 's/^    public static class ([a-z]+) \{.*/\1/p' "$appr")
# extra packages: the app's own R packages besides the manifest's (modules merged into this one)
for p in $(printf '%s\n' "${pkgs[@]}" ${extra_r//,/ } | sort -u); do
  [ "$p" = "$app" ] && continue
  f="$out/r/${p//.//}/R.java"
  mkdir -p "$(dirname "$f")"
  { echo "/* generated by build/android-res.sh: the app's resource ids under package $p */"
    echo "package $p;"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$f"
done
