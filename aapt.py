#!/usr/bin/env python3
"""Packages src/main/res and src/main/assets with Debian's aapt into target/resources.ap_.

The committed R.java is compiled as it is, so every resource must get the id R.java gives it:
this writes target/generated-res/values/public.xml pinning each resource that exists under
src/main/res to its R.java id, and declares the pinned ids. The old aapt wants type 1 to be
attr, while R.java gives type 1 to anim: R.anim.clockwise_rotation is pinned as an attr that
points at the anim file.
"""
import os, re, subprocess, sys

RES, GEN = "src/main/res", "target/generated-res"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

ids = {}
kind = None
for line in open("src/main/java/cz/fenvaro/koopasistent/R.java", encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+) = (0x[0-9a-f]+);", line)
    if m:
        ids[(kind, m.group(1))] = m.group(2)

present = set()
for folder in os.listdir(RES):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(RES, folder)):
        path = os.path.join(RES, folder, name)
        text = open(path, encoding="utf-8", errors="ignore").read() if name.endswith(".xml") else ""
        if kind == "values":
            for k, n in re.findall(r'<(string|color|dimen|style)\s+name="([^"]+)"', text):
                present.add((k, n))
            for n, k in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text):
                present.add((k, n))
        else:
            present.add((kind, name.split(".")[0]))
        present.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))

out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for kind, name in sorted(present):
    rid = ids.get((kind, name.replace(".", "_")))
    if rid is None:
        continue
    if kind == "anim":
        out.append('<item type="attr" name="%s">@anim/%s</item>' % (name, name))
        kind = "attr"
    elif kind == "id":
        out.append('<item type="id" name="%s"/>' % name)
    out.append('<public type="%s" name="%s" id="%s"/>' % (kind, name, rid))
out.append("</resources>")
os.makedirs(GEN + "/values", exist_ok=True)
with open(GEN + "/values/public.xml", "w", encoding="utf-8") as f:
    f.write("\n".join(out) + "\n")

sys.exit(subprocess.call([os.environ.get("AAPT", "aapt"), "package", "-f", "--auto-add-overlay",
                          "-M", "src/main/AndroidManifest.xml", "-S", RES, "-S", GEN,
                          "-A", "src/main/assets", "-I", FRAMEWORK, "-F", "target/resources.ap_"]))
